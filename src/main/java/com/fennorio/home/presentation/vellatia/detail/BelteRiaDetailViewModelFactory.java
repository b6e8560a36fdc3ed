/*
 * Implements the assisted factory for VellaTiaDetailViewModel: callers pass the selected element,
 * its category and a BelteRiaState at create time, and a VellaTiaRegistrationFactory builds the
 * view model from them. The provider is fixed when the factory is constructed, and provideFactory
 * exposes a new factory through an InstanceProvider.
 */
package com.fennorio.home.presentation.vellatia.detail;

import com.fennorio.core_module.data.api.model.BelteRiaState;
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel;
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel;

import greentipsfactory.VellaTiaRegistrationFactory;
import inject.InstanceProvider;

public final class BelteRiaDetailViewModelFactory implements VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory {
  /**
   * The same provider type backs RegistrationViewModelFactory, so one VellaTiaRegistrationFactory
   * can serve both.
   */
  private final VellaTiaRegistrationFactory provider;

  BelteRiaDetailViewModelFactory(VellaTiaRegistrationFactory provider) {
    this.provider = provider;
  }

  @Override
  public final VellaTiaDetailViewModel create(VellaTiaCategoryVellaTiaDomainModel vellaTiaElement,
      VellaTiaCategoryDomainModel category, BelteRiaState state) {
    // Argument order must match createVellaTiaDetailViewModel: element, then category, then
    // state.
    return provider.createVellaTiaDetailViewModel(vellaTiaElement, category, state);
  }

  public static InstanceProvider provideFactory(
      VellaTiaRegistrationFactory provider) {
    return InstanceProvider.create(new BelteRiaDetailViewModelFactory(provider));
  }
}
