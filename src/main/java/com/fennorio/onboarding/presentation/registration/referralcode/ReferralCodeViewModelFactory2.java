/*
 * Supplies RegistrationReferralCodeViewModel objects by forwarding each create call to an
 * OnboardingFactory fixed at construction; provideFactory constructs one such factory and returns
 * it wrapped in an InstanceProvider.
 */
package com.fennorio.onboarding.presentation.registration.referralcode;

import inject.InstanceProvider;
import onboardingfactory.OnboardingFactory;

public final class ReferralCodeViewModelFactory2 implements RegistrationReferralCodeViewModel.Factory {
  private final OnboardingFactory provider;

  ReferralCodeViewModelFactory2(OnboardingFactory provider) {
    this.provider = provider;
  }

  @Override
  public final RegistrationReferralCodeViewModel create() {
    return provider.createReferralCodeViewModel();
  }

  public static InstanceProvider provideFactory(
      OnboardingFactory provider) {
    return InstanceProvider.create(new ReferralCodeViewModelFactory2(provider));
  }
}
