/*
 * Wires onboarding's view models from CoreDependencies. Some factories here are anonymous objects
 * that call constructors directly; others come from a provideFactory helper, fed either
 * onboardingFactory or the home component's shared factory, then cast to the type the screen
 * expects. OnboardingInjector.Factory.create stores the application and core, and every later call
 * reads from them. Use cases, mappers and the metaphor repository are built new for each view
 * model.
 */
package di

import android.app.Application
import app.compare.CompareDataSource
import app.footprint.FootprintItemMapper
import com.fennorio.core_module.data.contentful.repository.FootprintMetaphorRepository
import com.fennorio.core_module.domain.auth0.Auth0Holder
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.repository.AnonymousCalculatorRepository
import com.fennorio.core_module.domain.calculator.usecase.CalculateFootprintUseCase
import com.fennorio.core_module.domain.calculator.usecase.CalculateTakeActionFootprintUseCase
import com.fennorio.core_module.domain.calculator.usecase.GetFootprintAverageByCountryUseCase
import com.fennorio.core_module.domain.contentful.usecase.CO2QuestionsUseCase
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintViewModel
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel
import com.fennorio.onboarding.presentation.countryselector.SelectCountryViewModel
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselViewModel
import com.fennorio.onboarding.presentation.onboarding.carousel.OnboardingCarouselViewModelFactory
import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeToFennoRioViewModel
import com.fennorio.onboarding.presentation.onboarding.splash.SplashViewModelFactory
import com.fennorio.onboarding.presentation.registration.RegistrationStepViewModelFactory
import com.fennorio.onboarding.presentation.registration.RegistrationViewModel
import com.fennorio.onboarding.presentation.registration.VerifyEmailViewModel
import com.fennorio.onboarding.presentation.registration.referralcode.ReferralCodeViewModelFactory2
import com.fennorio.onboarding.presentation.registration.referralcode.RegistrationReferralCodeViewModel
import com.fennorio.onboarding.presentation.tutorial.TutorialLoadingViewModel
import com.fennorio.onboarding.presentation.tutorial.TutorialViewModelFactory
import coredi.CoreDependencies
import errormapping.ServerErrorMapper
import locale.PreferredLocales
import mapper.CalculatorResponseV2Mapper
import onboardingfactory.OnboardingFactory
import metaphor.FootprintMetaphorUseCase
import w4.AnalyticsEventViewModel

/**
 * The onboarding component: builds the onboarding, calculator, tutorial and registration view
 * models from the dependencies the app component shares. Each factory call makes a new view
 * model; the repositories and trackers are the shared ones.
 */
internal class OnboardingComponent private constructor(
    private val application: Application,
    private val core: CoreDependencies,
) : OnboardingInjector {

    /**
     * Built once per component from core, and shared by the tutorial, carousel and referral code
     * factories.
     */
    private val onboardingFactory = OnboardingFactory(core)

    /** The shared factory is the home component's, which holds the repositories it also serves home with. */
    private fun sharedFactory() = com.google.firebase.a_2.v0().sharedViewModelFactory()

    /**
     * A new use case on each call, over core's calculator repository. The select-country and
     * average-footprint view models both use it.
     */
    private fun averageByCountry() = GetFootprintAverageByCountryUseCase(core.calculatorRepository())

    /**
     * Copies the device's locale list, in priority order, into PreferredLocales. It is read on
     * each create, so a locale change reaches the next view model built.
     */
    private fun preferredLocales(): PreferredLocales {
        val locales = application.resources.configuration.locales
        // For a list of two locales, nl-NL then en-US, this maps indices 0 and 1 to those two
        // Locale objects, in that order. An empty list gives an empty PreferredLocales.
        return PreferredLocales((0 until locales.size()).map { locales.get(it) })
    }

    /**
     * Each create builds a new view model with a fresh use case and a fresh locale snapshot.
     */
    override fun selectCountryViewModelFactory() = object : SelectCountryViewModel.SelectCountryViewModelFactory {
        override fun create() = SelectCountryViewModel(
            core.ioDispatcher(), averageByCountry(), core.diskCache(), preferredLocales(), core.analyticsTracker()
        )
    }

    /**
     * provideFactory gives a provider, and get's result is cast to the tutorial factory type. A
     * mismatch throws ClassCastException here, when the factory is requested.
     */
    override fun tutorialLoadingViewModelFactory() =
        TutorialViewModelFactory.provideFactory(onboardingFactory).get() as TutorialLoadingViewModel.Factory

    override fun calculatorQuestionsViewModelFactory() =
        object : CalculatorQuestionsViewModel.CalculatorQuestionsViewModelFactory {
            // footprintByCountry is the only argument from the caller. The metaphor use case gets
            // its own FootprintMetaphorRepository and ServerErrorMapper, built new on each create
            // from core's API, Moshi, forced-update listener and io dispatcher.
            override fun create(footprintByCountry: FootprintByCountryDomainModel) = CalculatorQuestionsViewModel(
                core.ioDispatcher(),
                CalculateFootprintUseCase(core.calculatorRepository(), core.diskCache(), CalculatorResponseV2Mapper()),
                CalculateTakeActionFootprintUseCase(core.calculatorRepository()),
                CO2QuestionsUseCase(core.contentfulRepository()),
                FootprintMetaphorUseCase(
                    FootprintMetaphorRepository(
                        core.fennoRioApi(),
                        ServerErrorMapper(core.moshi(), core.forcedUpdateListener()),
                        core.ioDispatcher()
                    )
                ),
                core.sessionRepository(),
                core.calculatorRepository(),
                core.diskCache(),
                core.analyticsTracker(),
                FootprintItemMapper(),
                footprintByCountry,
            )
        }

    /**
     * The name lacks Factory but this returns the factory. Each create reads the user's country
     * through a new GetUserCountryUseCase.
     */
    override fun calculatorAverageFootprintViewModel() =
        object : CalculatorAverageFootprintViewModel.CalculatorAverageFootprintViewModelFactory {
            override fun create() = CalculatorAverageFootprintViewModel(
                averageByCountry(),
                GetUserCountryUseCase(core.diskCache(), core.ioDispatcher()),
                core.analyticsTracker(),
                CompareDataSource(application),
                core.ioDispatcher(),
            )
        }

    /**
     * Needs nothing but core's analytics tracker.
     */
    override fun whatCanIDoAboutItViewModel() = object : AnalyticsEventViewModel.ViewModelFactory {
        override fun create() = AnalyticsEventViewModel(core.analyticsTracker())
    }

    /**
     * Built from the home component's shared factory, not onboardingFactory, then cast to the
     * welcome view model's factory type.
     */
    override fun onBoardingWelcomeViewModelFactory() = SplashViewModelFactory.provideFactory(sharedFactory())
        .get() as OnBoardingWelcomeToFennoRioViewModel.ViewModelFactory

    override fun onBoardingCarouselViewModelFactory() =
        OnboardingCarouselViewModelFactory.provideFactory(onboardingFactory).get() as OnBoardingCarouselViewModel.Factory

    /**
     * RegisterUseCase gets a new AnonymousCalculatorRepository over the disk cache, and each view
     * model gets its own new Auth0Holder.
     */
    override fun registrationViewModelFactory() = object : RegistrationViewModel.Factory {
        override fun create() = RegistrationViewModel(
            core.ioDispatcher(),
            RegisterUseCase(
                core.registrationRepository(),
                core.sessionRepository(),
                AnonymousCalculatorRepository(core.diskCache(), core.ioDispatcher()),
                core.diskCache()
            ),
            core.diskCache(),
            core.sessionRepository(),
            core.analyticsTracker(),
            Auth0Holder(),
        )
    }

    /**
     * Like the welcome screen, this comes from the home component's shared factory, not
     * onboardingFactory.
     */
    override fun verifyEmailViewModelFactory() =
        RegistrationStepViewModelFactory.provideFactory(sharedFactory()).get() as VerifyEmailViewModel.Factory

    override fun registrationReferralCodeViewModelFactory() =
        ReferralCodeViewModelFactory2.provideFactory(onboardingFactory).get() as RegistrationReferralCodeViewModel.Factory

    companion object {
        @JvmStatic
        fun factory(): OnboardingInjector.Factory = object : OnboardingInjector.Factory {
            override fun create(application: Application, dependencies: CoreDependencies): OnboardingInjector =
                OnboardingComponent(application, dependencies)
        }
    }
}
