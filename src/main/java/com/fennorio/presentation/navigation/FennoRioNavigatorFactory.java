/*
 * Implements FennoRioNavigator.Factory by constructing a FennoRioNavigator around the
 * NavController given to create; provideFactory wraps a new factory in an InstanceProvider.
 */
package com.fennorio.presentation.navigation;

import inject.InstanceProvider;
import navigationfactory.NavigatorProvider;

import androidx.navigation.NavController;

public final class FennoRioNavigatorFactory implements FennoRioNavigator.Factory {
  private final NavigatorProvider provider;

  FennoRioNavigatorFactory(NavigatorProvider provider) {
    this.provider = provider;
  }

  @Override
  public final FennoRioNavigator create(NavController navController) {
    // Each call returns a distinct navigator bound to the controller passed in.
    return new FennoRioNavigator(navController);
  }

  public static InstanceProvider provideFactory(
      NavigatorProvider provider) {
    return InstanceProvider.create(new FennoRioNavigatorFactory(provider));
  }
}
