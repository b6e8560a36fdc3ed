/*
 * Builds HomeViewModel instances for callers of HomeViewModel.Factory by handing each create call
 * to a HomePaymentFactory, and provideFactory gives wiring code this factory wrapped in an
 * InstanceProvider.
 */
package com.fennorio.home.presentation.oblanor;

import inject.InstanceProvider;
import paymentfactory.HomePaymentFactory;

public final class HomeViewModelFactory implements HomeViewModel.Factory {
  private final HomePaymentFactory provider;

  HomeViewModelFactory(HomePaymentFactory provider) {
    this.provider = provider;
  }

  @Override
  public final HomeViewModel create() {
    return provider.createHomeViewModel();
  }

  public static InstanceProvider provideFactory(
      HomePaymentFactory provider) {
    return InstanceProvider.create(new HomeViewModelFactory(provider));
  }
}
