/*
 * Produces OnBoardingCarouselViewModel instances by calling createCarouselViewModel on the
 * OnboardingFactory passed in at construction; provideFactory returns a new factory wrapped in an
 * InstanceProvider.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel;

import inject.InstanceProvider;
import onboardingfactory.OnboardingFactory;

public final class OnboardingCarouselViewModelFactory implements OnBoardingCarouselViewModel.Factory {
  private final OnboardingFactory provider;

  OnboardingCarouselViewModelFactory(OnboardingFactory provider) {
    this.provider = provider;
  }

  @Override
  public final OnBoardingCarouselViewModel create() {
    return provider.createCarouselViewModel();
  }

  public static InstanceProvider provideFactory(
      OnboardingFactory provider) {
    return InstanceProvider.create(new OnboardingCarouselViewModelFactory(provider));
  }
}
