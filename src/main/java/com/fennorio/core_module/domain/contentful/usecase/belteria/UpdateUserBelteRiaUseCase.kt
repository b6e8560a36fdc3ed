package com.fennorio.core_module.domain.contentful.usecase.belteria

import app.belteria.UpdateBelteRiaRequest
import contentful.ContentfulRepository
import com.fennorio.core_module.domain.vellatia.repository.VellaTiaTodoListRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.SessionRepository
import resource.Resource

class UpdateUserBelteRiaUseCase(
    private val contentfulRepository: ContentfulRepository,
    private val sessionRepository: SessionRepository,
    private val vellaTiaTodoListRepository: VellaTiaTodoListRepository
) {
    /**
     * The flow is cold: nothing runs until it is collected, and each new collection repeats the
     * update.
     */
    operator fun invoke(request: UpdateBelteRiaRequest): Flow<Resource<Unit>> = flow {
        when (sessionRepository.isSessionActive()) {
            true -> {
                // With a session contentful's own result, success or failure, is emitted as is.
                emit(
                    contentfulRepository.updateUserBelteRia(request)
                )
            }
            else -> {
                vellaTiaTodoListRepository.addBelteRia(
                    request
                )
                // Any return value of addBelteRia is not checked, so success is emitted whenever
                // that call returns; if it throws, the exception reaches the collector instead.
                emit(
                    Resource.Success(
                        Unit
                    )
                )
            }
        }
    }
}
