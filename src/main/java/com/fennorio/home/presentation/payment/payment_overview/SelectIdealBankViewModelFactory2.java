/*
 * Forwards each create request for a SelectIdealBankViewModel to an IdealBankFactory; the
 * constructor is package-private, so code outside this package reaches the factory only through
 * the InstanceProvider from provideFactory.
 */
package com.fennorio.home.presentation.payment.payment_overview;

import inject.InstanceProvider;
import paymentfactory.IdealBankFactory;

public final class SelectIdealBankViewModelFactory2 implements SelectIdealBankViewModel.SelectIdealBankViewModelFactory {
  private final IdealBankFactory provider;

  SelectIdealBankViewModelFactory2(
      IdealBankFactory provider) {
    this.provider = provider;
  }

  @Override
  public final SelectIdealBankViewModel create() {
    return provider.createSelectIdealBankViewModel();
  }

  public static InstanceProvider provideFactory(
      IdealBankFactory provider) {
    return InstanceProvider.create(new SelectIdealBankViewModelFactory2(provider));
  }
}
