/*
 * Dagger factory for LogoutUseCase, drawing on the providers held in Dependencies.
 */
package homeusecases

import com.fennorio.home.domain.user.usecase.LogoutUseCase
import dagger.internal.Factory
import javax.inject.Provider
import viewmodelfactories.Dependencies

// Sign-out: the session, the to-do list, the impact and footprint repositories and the cache.
class ProfileDataUseCaseFactory(vararg providers: Provider<*>) : Dependencies(*providers), Factory<LogoutUseCase> {
    /**
     * Indexes 0 to 4 follow constructor order, so the providers must be passed in LogoutUseCase's
     * parameter order.
     */
    override fun get() = LogoutUseCase(this[0], this[1], this[2], this[3], this[4])
}
