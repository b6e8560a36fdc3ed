package onboardingfactory

import bottomnav.BottomNavigationProvider
import com.fennorio.presentation.MainActivityViewModel
import javax.inject.Provider
import session.SessionRepository

/** Builds MainActivity's view model on the shared session and the home tabs. */
class OnboardingFactory(private val sessionRepository: Provider<out SessionRepository>) {
    fun createMainActivityViewModel(): MainActivityViewModel =
        MainActivityViewModel(sessionRepository.get(), BottomNavigationProvider())
}
