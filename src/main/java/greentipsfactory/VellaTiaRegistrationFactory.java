/*
 * Declares the two creation calls its implementation must supply.
 */
package greentipsfactory;

import com.fennorio.core_module.data.api.model.BelteRiaState;
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel;
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel;
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModel;
import com.fennorio.onboarding.presentation.registration.RegistrationViewModel;

/** Makes the green-tip detail and registration view models for their factories. */
public interface VellaTiaRegistrationFactory {
    /**
     * Every detail view model needs the tip element, its category and a BelteRiaState.
     */
    VellaTiaDetailViewModel createVellaTiaDetailViewModel(VellaTiaCategoryVellaTiaDomainModel vellaTiaElement,
            VellaTiaCategoryDomainModel category, BelteRiaState state);

    /**
     * Takes no arguments, so everything it needs comes from the implementation.
     */
    RegistrationViewModel createRegistrationViewModel();
}
