package profilefactory;

import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesViewModel;
import com.fennorio.home.presentation.profile.ProfileEditFieldType;
import com.fennorio.home.presentation.profile.ProfileEditViewModel;

/**
 * Builds the profile edit and footprint changes view models that the screens' factories hand out.
 */
public interface FootprintProfileFactory {
    ProfileEditViewModel createProfileEditViewModel(ProfileEditFieldType fieldType, String field);

    FootprintChangesViewModel createFootprintChangesViewModel();
}
