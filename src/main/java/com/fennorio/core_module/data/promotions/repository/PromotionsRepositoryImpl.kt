/*
 * Fetches promotion content for a domain promotion type. The type is turned into the API's
 * promotion enum, and the returned content blocks are mapped to a domain model. Any exception
 * becomes a Failure through the error mapper instead of propagating.
 */
package com.fennorio.core_module.data.promotions.repository

import api.ClubLeafApi
import com.fennorio.core_module.data.api.model.PromotionType
import com.fennorio.core_module.domain.promotions.model.PromotionTypeDomainModel
import errormapping.ServerErrorMapper
import mapper.ContentBlockMapper
import promotionmodel.PromotionDomainModel
import promotion.PromotionRepository
import resource.Resource

class PromotionsRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper
) : PromotionRepository {

    override suspend fun fetchPromotionType(type: PromotionTypeDomainModel): Resource<PromotionDomainModel> = try {
        // This when is used as an expression and has no else, so each new domain type needs its
        // own branch here before the code compiles.
        val promotion = when (type) {
            PromotionTypeDomainModel.BONUS -> PromotionType.bONUS
            PromotionTypeDomainModel.ACTIVATION_BONUS -> PromotionType.aCTIVATIONBONUS
        }
        val contentBlocksDTO = fennoRioApi.getConfigPromotion(promotion)
        Resource.Success(ContentBlockMapper.toDomainModel(contentBlocksDTO))
    } catch (exception: Exception) {
        Resource.Failure(exceptionMapper.toDomainException(exception))
    }
}
