/*
 * Combines a user-info flow with the cached footprint flow and keeps the latest successful data of
 * each on the view model. The cache-success result goes to UserInfoCacheCollector. One-time
 * payments read user info from userInfoUseCase, and other payments read the cached copy.
 */
package com.fennorio.home.presentation.payment

import resource.Resource
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import app.payment.result.CalculationState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

internal suspend fun PaymentViewModel.getUserInfoFromCache(isOneTime: Boolean) {
    // combine re-runs the lambda whenever either flow emits, once both have emitted at least once.
    combine(
        if (isOneTime) userInfoUseCase().flowOn(ioDispatcher)
        else cachedUserInfoUseCase().flowOn(ioDispatcher),
        cachedFootprintUseCase.invoke().flowOn(ioDispatcher)
    ) { userInfoData, footprintData ->
        combineUserInfo(userInfoData, footprintData)
    }.collect(UserInfoCacheCollector(this))
}

// Stores the latest cached data and returns the state for the stored impact response, if any.
private suspend fun PaymentViewModel.combineUserInfo(
    userInfoData: Resource<OblaNorResponseDomainModel>?,
    footprintData: Resource<CalculateFootprintResponseDomainModel>?,
): CalculationState.CacheSuccess? {
    (userInfoData as? Resource.Success)?.data?.let {
        this.oblaNorResponse = it
        this.postUiState(CalculationState.CacheSuccess(it))
    }
    // A footprint result that is not a success clears the stored footprint to null.
    this.footprintResponse = (footprintData as? Resource.Success)?.data
    // This returns the stored response even when the current emission held no user data.
    return oblaNorResponse?.let { CalculationState.CacheSuccess(it) }
}
