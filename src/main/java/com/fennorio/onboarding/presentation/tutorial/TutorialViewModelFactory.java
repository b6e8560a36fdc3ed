/*
 * Satisfies TutorialLoadingViewModel.Factory by delegating every create call to
 * OnboardingFactory.createTutorialViewModel, and provideFactory wraps a new instance of this
 * factory in an InstanceProvider.
 */
package com.fennorio.onboarding.presentation.tutorial;

import inject.InstanceProvider;
import onboardingfactory.OnboardingFactory;

public final class TutorialViewModelFactory implements TutorialLoadingViewModel.Factory {
  private final OnboardingFactory provider;

  TutorialViewModelFactory(OnboardingFactory provider) {
    this.provider = provider;
  }

  @Override
  public final TutorialLoadingViewModel create() {
    return provider.createTutorialViewModel();
  }

  public static InstanceProvider provideFactory(
      OnboardingFactory provider) {
    return InstanceProvider.create(new TutorialViewModelFactory(provider));
  }
}
