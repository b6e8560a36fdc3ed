/*
 * Creates RegistrationViewModel objects by calling createRegistrationViewModel on the
 * VellaTiaRegistrationFactory stored at construction, with no arguments from the caller.
 */
package com.fennorio.onboarding.presentation.registration;

import greentipsfactory.VellaTiaRegistrationFactory;
import inject.InstanceProvider;

/**
 * Registration factory shares VellaTiaRegistrationFactory with the green tip detail factory.
 */
public final class RegistrationViewModelFactory implements RegistrationViewModel.Factory {
  private final VellaTiaRegistrationFactory provider;

  RegistrationViewModelFactory(VellaTiaRegistrationFactory provider) {
    this.provider = provider;
  }

  @Override
  public final RegistrationViewModel create() {
    return provider.createRegistrationViewModel();
  }

  /**
   * Each call builds a separate factory around the given provider and returns it through
   * InstanceProvider.create.
   */
  public static InstanceProvider provideFactory(
      VellaTiaRegistrationFactory provider) {
    return InstanceProvider.create(new RegistrationViewModelFactory(provider));
  }
}
