/*
 * Dagger factory that makes a new DeleteProfileUseCase on each get, reading every dependency from
 * its provider at that moment through the Dependencies base.
 */
package userfactories

import com.fennorio.home.domain.user.usecase.DeleteProfileUseCase
import dagger.internal.Factory
import javax.inject.Provider
import viewmodelfactories.Dependencies

// Account deletion, from the seven providers the home component hands in, in constructor order.
class ProfileUseCaseFactory(
    userRepository: Provider<*>,
    deletePrivacySettings: Provider<*>,
    sessionRepository: Provider<*>,
    todoListRepository: Provider<*>,
    userImpactRepository: Provider<*>,
    footprintRepository: Provider<*>,
    diskCache: Provider<*>,
    val providerIndex: Int,
) : Dependencies(
    userRepository, deletePrivacySettings, sessionRepository, todoListRepository, userImpactRepository,
    footprintRepository, diskCache
), Factory<DeleteProfileUseCase> {
    /**
     * Indices follow the constructor's provider order, 0 for userRepository up to 6 for diskCache,
     * and that must also be the use case's parameter order.
     */
    override fun get() = DeleteProfileUseCase(this[0], this[1], this[2], this[3], this[4], this[5], this[6])
}
