/*
 * Exposes a promotion lookup by type as a cold Flow that emits one Resource per collection.
 */
package com.fennorio.core_module.domain.promotions.usecase

import com.fennorio.core_module.domain.promotions.model.PromotionTypeDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import promotion.PromotionRepository
import promotionmodel.PromotionDomainModel
import resource.Resource

class GetPromotionByTypeUseCase(private val promotionsRepository: PromotionRepository) {

    operator fun invoke(promotionType: PromotionTypeDomainModel): Flow<Resource<PromotionDomainModel?>> {
        return flow {
            // The repository is called only when the flow is collected, once per collector; an
            // exception it throws reaches the collector.
            emit(promotionsRepository.fetchPromotionType(promotionType))
        }
    }
}
