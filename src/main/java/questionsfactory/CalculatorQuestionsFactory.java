/*
 * Declares how the questionnaire view model is created from the chosen country's footprint data,
 * so callers need not know its constructor.
 */
package questionsfactory;

import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel;
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel;

/**
 * Makes the questionnaire's view model for the chosen country.
 */
public interface CalculatorQuestionsFactory {
    CalculatorQuestionsViewModel createCalculatorQuestionsViewModel(FootprintByCountryDomainModel footprintData);
}
