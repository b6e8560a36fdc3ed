/*
 * Both methods take no arguments, so an implementation must hold whatever the two view models
 * need; whether calls share instances is its own choice.
 */
package calculatorfactory;

import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintViewModel;
import com.fennorio.onboarding.presentation.countryselector.SelectCountryViewModel;

/**
 * Makes the view models of the country picker and of the calculator's average screen.
 */
public interface CalculatorCountryFactory {
    SelectCountryViewModel createSelectCountryViewModel();

    CalculatorAverageFootprintViewModel createCalculatorViewModel();
}
