/*
 * Screen factories depend on this interface, not on the view models' constructors, to create them.
 */
package profilefactory;

import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesViewModel;
import com.fennorio.home.presentation.profile.ProfileEditFieldType;
import com.fennorio.home.presentation.profile.ProfileEditViewModel;

/**
 * Builds the footprint changes and profile edit view models that the screens' factories hand out.
 */
public interface FootprintProfileFactory {
    FootprintChangesViewModel createFootprintChangesViewModel();

    /**
     * Each call makes an edit view model for one field type and field string.
     */
    ProfileEditViewModel createProfileEditViewModel(ProfileEditFieldType fieldType, String field);
}
