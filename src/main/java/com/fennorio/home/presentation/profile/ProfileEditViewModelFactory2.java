/*
 * Builds ProfileEditViewModel instances through a FootprintProfileFactory, passing along which
 * field is being edited; provideFactory wraps a new factory in an InstanceProvider.
 */
package com.fennorio.home.presentation.profile;

import inject.InstanceProvider;
import profilefactory.FootprintProfileFactory;

public final class ProfileEditViewModelFactory2 implements ProfileEditViewModel.Factory {
  private final FootprintProfileFactory provider;

  ProfileEditViewModelFactory2(FootprintProfileFactory provider) {
    this.provider = provider;
  }

  /**
   * Both arguments go to the provider unchanged and in the same order, fieldType first, then the
   * field string.
   */
  @Override
  public final ProfileEditViewModel create(ProfileEditFieldType fieldType, String field) {
    return provider.createProfileEditViewModel(fieldType, field);
  }

  public static InstanceProvider provideFactory(
      FootprintProfileFactory provider) {
    return InstanceProvider.create(new ProfileEditViewModelFactory2(provider));
  }
}
