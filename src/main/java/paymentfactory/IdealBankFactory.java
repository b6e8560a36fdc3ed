/*
 * One method returns the iDEAL bank picker's view model; whether each call builds a new one is
 * left to implementations.
 */
package paymentfactory;

import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankViewModel;

/**
 * Builds the iDEAL bank picker's view model that its factory hands out.
 */
public interface IdealBankFactory {
    SelectIdealBankViewModel createSelectIdealBankViewModel();
}
