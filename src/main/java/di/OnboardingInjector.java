/*
 * Defines the onboarding component: each abstract method hands out the factory that builds one
 * screen's view model, and Factory.create builds the component from the Application and the shared
 * CoreDependencies. The two default methods are second names for existing accessors, so a caller
 * gets the same result through either name. Because create takes CoreDependencies, whatever
 * supplies them has to exist before this component is built.
 */
package di;

import android.app.Application;

import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintViewModel;
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel;
import com.fennorio.onboarding.presentation.countryselector.SelectCountryViewModel;
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselViewModel;
import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeToFennoRioViewModel;
import com.fennorio.onboarding.presentation.registration.RegistrationViewModel;
import com.fennorio.onboarding.presentation.registration.VerifyEmailViewModel;
import com.fennorio.onboarding.presentation.registration.referralcode.RegistrationReferralCodeViewModel;
import com.fennorio.onboarding.presentation.tutorial.TutorialLoadingViewModel;

import coredi.CoreDependencies;
import w4.AnalyticsEventViewModel;

/**
 * The onboarding component: the onboarding, calculator, tutorial and registration view-model
 * factories. Reached through com.google.firebase.a_2.w0().
 */
public interface OnboardingInjector {
    SelectCountryViewModel.SelectCountryViewModelFactory selectCountryViewModelFactory();

    TutorialLoadingViewModel.Factory tutorialLoadingViewModelFactory();

    CalculatorQuestionsViewModel.CalculatorQuestionsViewModelFactory calculatorQuestionsViewModelFactory();

    /**
     * Returns a factory, not a view model, whatever its name says; whatCanIDoAboutItViewModel
     * below does the same.
     */
    CalculatorAverageFootprintViewModel.CalculatorAverageFootprintViewModelFactory calculatorAverageFootprintViewModel();

    AnalyticsEventViewModel.ViewModelFactory whatCanIDoAboutItViewModel();

    OnBoardingWelcomeToFennoRioViewModel.ViewModelFactory onBoardingWelcomeViewModelFactory();

    OnBoardingCarouselViewModel.Factory onBoardingCarouselViewModelFactory();

    RegistrationViewModel.Factory registrationViewModelFactory();

    VerifyEmailViewModel.Factory verifyEmailViewModelFactory();

    RegistrationReferralCodeViewModel.Factory registrationReferralCodeViewModelFactory();

    /**
     * Delegates to selectCountryViewModelFactory, so both names give the same result.
     */
    default SelectCountryViewModel.SelectCountryViewModelFactory countrySelectorViewModelFactory() {
        return selectCountryViewModelFactory();
    }

    /**
     * Another name for tutorialLoadingViewModelFactory, returning what it returns.
     */
    default TutorialLoadingViewModel.Factory i() {
        return tutorialLoadingViewModelFactory();
    }

    interface Factory {
        OnboardingInjector create(Application application, CoreDependencies dependencies);
    }
}
