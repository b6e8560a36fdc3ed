/*
 * Satisfies OnBoardingWelcomeToFennoRioViewModel.ViewModelFactory by asking a
 * SharedViewModelFactory for a welcome view model on each create call; provideFactory wraps a
 * newly built instance in an InstanceProvider.
 */
package com.fennorio.onboarding.presentation.onboarding.splash;

import inject.InstanceProvider;
import sharedfactory.SharedViewModelFactory;

public final class SplashViewModelFactory implements OnBoardingWelcomeToFennoRioViewModel.ViewModelFactory {
  private final SharedViewModelFactory provider;

  SplashViewModelFactory(
      SharedViewModelFactory provider) {
    this.provider = provider;
  }

  @Override
  public final OnBoardingWelcomeToFennoRioViewModel create() {
    return provider.createWelcomeViewModel();
  }

  public static InstanceProvider provideFactory(
      SharedViewModelFactory provider) {
    return InstanceProvider.create(new SplashViewModelFactory(provider));
  }
}
