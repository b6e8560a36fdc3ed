/*
 * Each create call builds a new view model, taking repositories and coroutine dispatchers from
 * CoreDependencies at that moment. Two calls share only what CoreDependencies hands back.
 */
package onboardingfactory

import bottomnav.BottomNavigationProvider
import com.fennorio.onboarding.domain.register.usecase.CheckReferralCodeUseCase
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselViewModel
import com.fennorio.onboarding.presentation.registration.referralcode.RegistrationReferralCodeViewModel
import com.fennorio.onboarding.presentation.tutorial.TutorialLoadingViewModel
import com.fennorio.presentation.MainActivityViewModel
import coredi.CoreDependencies

/** Builds MainActivity's view model and the onboarding carousel, tutorial and referral code ones from the app's dependencies. */
class OnboardingFactory(private val core: CoreDependencies) {
    fun createMainActivityViewModel(): MainActivityViewModel =
        MainActivityViewModel(core.sessionRepository(), BottomNavigationProvider())

    /**
     * The carousel and tutorial view models take the IO dispatcher first, then the main one.
     */
    fun createCarouselViewModel() = OnBoardingCarouselViewModel(core.ioDispatcher(), core.mainDispatcher())

    fun createTutorialViewModel() = TutorialLoadingViewModel(core.ioDispatcher(), core.mainDispatcher())

    fun createReferralCodeViewModel() =
        RegistrationReferralCodeViewModel(core.ioDispatcher(), CheckReferralCodeUseCase(core.registrationRepository()))
}
