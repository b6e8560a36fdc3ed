/*
 * Builds VerifyEmailViewModel instances for a given email address by delegating to a
 * SharedViewModelFactory; provideFactory exposes a new factory inside an InstanceProvider.
 */
package com.fennorio.onboarding.presentation.registration;

import inject.InstanceProvider;
import sharedfactory.SharedViewModelFactory;

public final class RegistrationStepViewModelFactory implements VerifyEmailViewModel.Factory {
  private final SharedViewModelFactory provider;

  RegistrationStepViewModelFactory(SharedViewModelFactory provider) {
    this.provider = provider;
  }

  @Override
  public final VerifyEmailViewModel create(String email) {
    // The email string is passed through unchecked, so empty or null values reach the provider as
    // given.
    return provider.createVerifyEmailViewModel(email);
  }

  public static InstanceProvider provideFactory(
      SharedViewModelFactory provider) {
    return InstanceProvider.create(new RegistrationStepViewModelFactory(provider));
  }
}
