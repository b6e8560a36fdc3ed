/*
 * Declares the suspending operations for offset plans: submitting a plan request, fetching one
 * plan by id, and pricing an amount of CO2.
 */
package app.offset.repository

import pricing.PriceResponse
import pricing.RegistrationData
import requests.OffsetPlanRequest
import resource.Resource

interface OffsetPlanRepository {
    suspend fun requestOffsetPlan(offsetPlanRequest: OffsetPlanRequest): Resource<Unit>

    suspend fun fetchOffsetPlan(planId: String): Resource<Unit>

    suspend fun calculatePrice(
        pricingData: RegistrationData,
        tonsCo2: String,
    ): Resource<PriceResponse>
}
