package com.fennorio.core_module.domain.contentful.usecase.belteria

import contentful.ContentfulRepository
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.domain.vellatia.repository.VellaTiaTodoListRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.SessionRepository
import resource.Resource

/**
 * UseCase that returns a list of BelteRiaDomainModel.
 *
 * Which repository to call is controlled by SessionRepository, and it depends
 * on whether the session is active or not.
 *
 * When it is not active (a guest) it mixes the information about VellaTia from contentful repository
 * and data from user VellaTia, taking the user's state of a BelteRia where there is one.
 *
 * */
class VellaTiaSwipeUseCase(
    private val contentfulRepository: ContentfulRepository,
    private val sessionRepository: SessionRepository,
    private val vellaTiaTodoListRepository: VellaTiaTodoListRepository
) {

    /**
     * The flow is cold: each collection checks the session again and emits exactly one Resource.
     */
    operator fun invoke(): Flow<Resource<List<BelteRiaDomainModel>>> = flow {
        if (!sessionRepository.isSessionActive()) {

            val contentfulVellaTia = contentfulRepository.getAnonymousVellaTiaSwipe()
            when (contentfulVellaTia) {
                is Resource.Success -> {

                    val userVellaTia = vellaTiaTodoListRepository.getVellaTia()

                    // Every contentful tip is kept, in contentful order; user tips whose id
                    // matches no contentful tip are dropped. The lookup is a linear search per
                    // tip, so the cost grows with both list sizes.
                    val vellaTiaMixed = contentfulVellaTia.data
                        .map { belteRia ->
                            val userBelteRia =
                                userVellaTia.find { it.belteRiaId == belteRia.id }

                            // The user's stored state wins; a tip with no user entry keeps its
                            // contentful state.
                            val newState = userBelteRia?.state ?: belteRia.state
                            BelteRiaDomainModel.copyWithState(belteRia, newState)
                        }

                    emit(
                        Resource.Success(
                            vellaTiaMixed
                        )
                    )
                }
                else -> {
                    // Any non-success result is passed on unchanged and the user's tips are never
                    // read.
                    emit(contentfulVellaTia)
                }
            }
        } else {
            // With a session only contentful is asked; it holds the user's states.
            val contentfulVellaTia = contentfulRepository.getVellaTiaSwipe()
            emit(contentfulVellaTia)
        }
    }


}
