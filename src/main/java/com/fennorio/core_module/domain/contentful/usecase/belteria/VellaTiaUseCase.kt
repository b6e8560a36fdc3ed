package com.fennorio.core_module.domain.contentful.usecase.belteria

import contentful.ContentfulRepository
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.SessionRepository
import resource.Resource

/**
 * UseCase that returns a list of VellaTiaCategoryDomainModel
 *
 * Which repository to call depends on whether it's an active session or not
 * (controlled by SessionRepository).
 *
 * */

class VellaTiaUseCase(
    private val contentfulRepository: ContentfulRepository,
    private val sessionRepository: SessionRepository,
) {

    operator fun invoke(): Flow<Resource<List<VellaTiaCategoryDomainModel>>> = flow {
        // The session is checked on each collection, so a login or logout between collections
        // switches the source.
        if (!sessionRepository.isSessionActive())
            emit(contentfulRepository.getAnonymousVellaTia())
        else
            emit(contentfulRepository.getVellaTia())
    }
}
