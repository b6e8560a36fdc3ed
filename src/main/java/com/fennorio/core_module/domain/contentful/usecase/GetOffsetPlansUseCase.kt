/*
 * Produces offset plans paired with their monthly price. It checks that currency and amount are
 * present and asks the price use case for a monthly price. It then passes that result's currency
 * and total price to the repository's offset-plan lookup. The price is kept in a local variable
 * across the flatMapLatest and collect stages so the collector can join it with the plans.
 * Failures from either stage are re-emitted, with SomethingWentWrong as the fallback exception.
 */
package com.fennorio.core_module.domain.contentful.usecase

import cache.DiskCacheInterface
import com.fennorio.core_module.domain.contentful.model.OffsetPlanResponseDomainModel
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import repository.ContentfulRepository
import request.OffsetPlanRequest
import resource.Resource

class GetOffsetPlansUseCase(
    private val contentfulRepository: ContentfulRepository,
    private val calculatePriceFromLeafsUseCase: CalculatePriceFromLeafsUseCase,
    private val diskCacheInterface: DiskCacheInterface
) {

    operator fun invoke(
        currency: String?,
        amount: Int?,
    ): Flow<Resource<OffsetPlansResponseWithPrices>> = flow {
        var calculationPriceDomainModel: CalculationPriceResponseDomainModel? = null

        // A missing currency or amount ends the flow after one failure, and the price calculation
        // is never called.
        if (currency == null || amount == null) {
            emit(Resource.Failure(SomethingWentWrong()))
        } else {
            calculatePriceFromLeafsUseCase(
                model = CalculatePriceRequestDomainModel(
                    currency = currency,
                    amount = amount,
                    interval = CalculatePriceRequestDomainModel.Interval.month
                )
            ).flatMapLatest {
                when (it) {
                    is Resource.Failure -> flowOf(Resource.Failure(it.exception ?: SomethingWentWrong()))
                    is Resource.Success -> {
                        // Remember the price so it can be paired with the offset plans below
                        calculationPriceDomainModel = it.data
                        // A missing currency becomes an empty string and a missing total price
                        // becomes 0 before plans are requested.
                        flowOf(
                            contentfulRepository.getOffsetPlans(
                                offsetPlanRequest = OffsetPlanRequest(
                                    currency = it.data?.currency.orEmpty(),
                                    amount = it.data?.totalPrice ?: 0
                                )
                            )
                        )
                    }
                }
            }.collect {
                when (it) {
                    is Resource.Failure -> emit(Resource.Failure(it.exception ?: SomethingWentWrong()))
                    is Resource.Success -> {
                        // If the price result carried null data, a successful plan lookup emits
                        // nothing.
                        calculationPriceDomainModel?.let { calculationPrice ->
                            val offsetPlan = OffsetPlansResponseWithPrices(
                                offsetPlanResponse = it.data,
                                calculationPriceResponse = calculationPrice
                            )
                            // Each joined pair is stored under this fixed cache name before it is
                            // emitted, so a later pair overwrites an earlier one.
                            diskCacheInterface.save(OffsetPlansResponseWithPrices::class.java, "OFFSET_PLANS_CACHE_FILE_NAME", offsetPlan)
                            emit(Resource.Success(offsetPlan))
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds one offset-plan result with the price that was used to request it.
     */
    data class OffsetPlansResponseWithPrices(
        val offsetPlanResponse: OffsetPlanResponseDomainModel,
        val calculationPriceResponse: CalculationPriceResponseDomainModel
    )
}
