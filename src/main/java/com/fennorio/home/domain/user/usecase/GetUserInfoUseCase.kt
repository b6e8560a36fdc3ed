/*
 * Emits the user's impact info as a single value, gated on the session. Anonymous sessions get a
 * Failure wrapping AnonymousUserException instead of a repository call.
 */
package com.fennorio.home.domain.user.usecase

import users.UserImpactRepository
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.SessionRepository
import resource.Resource

class GetUserInfoUseCase(
    private val userImpactRepository: UserImpactRepository,
    private val sessionRepository: SessionRepository,
) {
    operator fun invoke(): Flow<Resource<OblaNorResponseDomainModel>> = flow {
        if (sessionRepository.isAnonymous()) {
            emit(Resource.Failure(AnonymousUserException()))
        } else {
            emit(userImpactRepository.getUserInfo())
        }
    }

    /**
     * A dedicated subtype lets collectors detect the anonymous case with an is-check on the
     * Failure's exception.
     */
    class AnonymousUserException : com.fennorio.core_module.domain.error.FennoRioException()
}
