/*
 * Dagger factory for UserHomeUseCase, drawing on the providers held in Dependencies.
 */
package homeusecases

import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import dagger.internal.Factory
import javax.inject.Provider
import viewmodelfactories.Dependencies

// The home dashboard's use case, from the dispatcher and the nine use cases it combines.
class HomeUseCaseFactory(vararg providers: Provider<*>) : Dependencies(*providers), Factory<UserHomeUseCase> {
    /**
     * Arguments are read by index, so the providers must be passed in the order of
     * UserHomeUseCase's ten parameters.
     */
    override fun get() = UserHomeUseCase(this[0], this[1], this[2], this[3], this[4], this[5], this[6], this[7], this[8], this[9])
}
