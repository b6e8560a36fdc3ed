/*
 * Creates PrivacySettingsViewModel objects by asking a SharedViewModelFactory for one on every
 * create call; the factory holds no other state, and provideFactory returns a newly built instance
 * inside an InstanceProvider.
 */
package com.fennorio.home.presentation.privacy;

import inject.InstanceProvider;
import sharedfactory.SharedViewModelFactory;

public final class PrivacySettingsViewModelFactory2 implements PrivacySettingsViewModel.Factory {
  private final SharedViewModelFactory provider;

  PrivacySettingsViewModelFactory2(SharedViewModelFactory provider) {
    this.provider = provider;
  }

  @Override
  public final PrivacySettingsViewModel create() {
    return provider.createPrivacySettingsViewModel();
  }

  public static InstanceProvider provideFactory(
      SharedViewModelFactory provider) {
    return InstanceProvider.create(new PrivacySettingsViewModelFactory2(provider));
  }
}
