/*
 * Builds MainActivityViewModel objects by delegating create to the OnboardingFactory given at
 * construction, and provideFactory returns a new such factory wrapped in an InstanceProvider.
 */
package com.fennorio.presentation;

import inject.InstanceProvider;
import onboardingfactory.OnboardingFactory;

public final class FennoRioViewModelFactory implements MainActivityViewModel.Factory {
  private final OnboardingFactory provider;

  FennoRioViewModelFactory(OnboardingFactory provider) {
    this.provider = provider;
  }

  @Override
  public final MainActivityViewModel create() {
    return provider.createMainActivityViewModel();
  }

  public static InstanceProvider provideFactory(
      OnboardingFactory provider) {
    return InstanceProvider.create(new FennoRioViewModelFactory(provider));
  }
}
