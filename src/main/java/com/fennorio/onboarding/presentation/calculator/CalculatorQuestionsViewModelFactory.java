/*
 * Supplies CalculatorQuestionsViewModel objects seeded with country footprint data: the caller
 * passes a FootprintByCountryDomainModel to create, and the CalculatorQuestionsFactory given at
 * construction builds the view model from it.
 */
package com.fennorio.onboarding.presentation.calculator;

import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel;

import inject.InstanceProvider;
import questionsfactory.CalculatorQuestionsFactory;

public final class CalculatorQuestionsViewModelFactory implements CalculatorQuestionsViewModel.CalculatorQuestionsViewModelFactory {
  private final CalculatorQuestionsFactory provider;

  CalculatorQuestionsViewModelFactory(
      CalculatorQuestionsFactory provider) {
    this.provider = provider;
  }

  @Override
  public final CalculatorQuestionsViewModel create(FootprintByCountryDomainModel footprintData) {
    // Each call forwards its own footprint data as is, so separate calls can yield view models
    // built from different data.
    return provider.createCalculatorQuestionsViewModel(footprintData);
  }

  public static InstanceProvider provideFactory(
      CalculatorQuestionsFactory provider) {
    return InstanceProvider.create(new CalculatorQuestionsViewModelFactory(provider));
  }
}
