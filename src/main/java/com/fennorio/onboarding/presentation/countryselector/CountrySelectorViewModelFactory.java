/*
 * Creates SelectCountryViewModel objects on request by forwarding each create call to the
 * CalculatorCountryFactory held in its only field, and provideFactory builds such a factory and
 * wraps it in an InstanceProvider.
 */
package com.fennorio.onboarding.presentation.countryselector;

import calculatorfactory.CalculatorCountryFactory;
import inject.InstanceProvider;

public final class CountrySelectorViewModelFactory implements SelectCountryViewModel.SelectCountryViewModelFactory {
  private final CalculatorCountryFactory provider;

  CountrySelectorViewModelFactory(CalculatorCountryFactory provider) {
    this.provider = provider;
  }

  @Override
  public final SelectCountryViewModel create() {
    return provider.createSelectCountryViewModel();
  }

  public static InstanceProvider provideFactory(
      CalculatorCountryFactory provider) {
    return InstanceProvider.create(new CountrySelectorViewModelFactory(provider));
  }
}
