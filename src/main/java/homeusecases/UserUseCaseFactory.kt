/*
 * Dagger factory for UploadProfilePictureUseCase, holding one provider.
 */
package homeusecases

import com.fennorio.home.domain.user.usecase.UploadProfilePictureUseCase
import dagger.internal.Factory
import javax.inject.Provider
import viewmodelfactories.Dependencies

class UserUseCaseFactory(userRepository: Provider<*>, val providerIndex: Int) :
    Dependencies(userRepository), Factory<UploadProfilePictureUseCase> {
    /**
     * Index 0 is the single provider passed in; each get builds a new use case.
     */
    override fun get() = UploadProfilePictureUseCase(this[0])
}
