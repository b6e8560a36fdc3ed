/*
 * Satisfies PlanPaymentViewModel.Factory by delegating create to the HomePaymentFactory given at
 * construction, the same provider type the home screen factory uses, and provideFactory wraps a
 * new instance in an InstanceProvider.
 */
package com.fennorio.home.presentation.payment.plan_payment;

import inject.InstanceProvider;
import paymentfactory.HomePaymentFactory;

public final class PlanPaymentViewModelFactory2 implements PlanPaymentViewModel.Factory {
  private final HomePaymentFactory provider;

  PlanPaymentViewModelFactory2(HomePaymentFactory provider) {
    this.provider = provider;
  }

  @Override
  public final PlanPaymentViewModel create() {
    return provider.createPlanPaymentViewModel();
  }

  public static InstanceProvider provideFactory(
      HomePaymentFactory provider) {
    return InstanceProvider.create(new PlanPaymentViewModelFactory2(provider));
  }
}
