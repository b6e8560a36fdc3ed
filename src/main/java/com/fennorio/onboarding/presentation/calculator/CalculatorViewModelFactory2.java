/*
 * Provides CalculatorAverageFootprintViewModel objects by delegating to
 * CalculatorCountryFactory.createCalculatorViewModel, the same provider type
 * CountrySelectorViewModelFactory uses; provideFactory wraps a new instance of this factory in an
 * InstanceProvider.
 */
package com.fennorio.onboarding.presentation.calculator;

import calculatorfactory.CalculatorCountryFactory;
import inject.InstanceProvider;

public final class CalculatorViewModelFactory2 implements CalculatorAverageFootprintViewModel.CalculatorAverageFootprintViewModelFactory {
  private final CalculatorCountryFactory provider;

  CalculatorViewModelFactory2(
      CalculatorCountryFactory provider) {
    this.provider = provider;
  }

  @Override
  public final CalculatorAverageFootprintViewModel create() {
    return provider.createCalculatorViewModel();
  }

  public static InstanceProvider provideFactory(
      CalculatorCountryFactory provider) {
    return InstanceProvider.create(new CalculatorViewModelFactory2(provider));
  }
}
