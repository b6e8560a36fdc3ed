/*
 * Implementations return the home and plan payment view models; the interface leaves open whether
 * each call builds a new one.
 */
package paymentfactory;

import com.fennorio.home.presentation.oblanor.HomeViewModel;
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentViewModel;

/**
 * Builds the home and plan payment view models that the screens' factories hand out.
 */
public interface HomePaymentFactory {
    HomeViewModel createHomeViewModel();

    PlanPaymentViewModel createPlanPaymentViewModel();
}
