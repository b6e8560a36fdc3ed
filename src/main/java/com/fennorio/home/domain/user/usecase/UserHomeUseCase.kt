/*
 * Builds the home screen's data as one HomeData object and emits it in a flow. Five source flows
 * are combined, and each combination fills the user, privacy, content, numbers and promotion
 * fields. The user info result then drives a footprint request, and the footprint result drives an
 * offset-plans request. Each flatMapLatest cancels the running downstream request when a newer
 * upstream value arrives. Every offset-plans result emits the same HomeData instance.
 */
package com.fennorio.home.domain.user.usecase

import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.usecase.PostRegistrationCalculatorUseCase
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.core_module.domain.contentful.usecase.GetOffsetPlansUseCase
import com.fennorio.core_module.domain.contentful.usecase.LetsTalkNumbersUseCase
import com.fennorio.core_module.domain.contentful.usecase.ProjectCategoriesUseCase
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import com.fennorio.core_module.domain.promotions.model.PromotionTypeDomainModel
import com.fennorio.core_module.domain.promotions.usecase.GetPromotionByTypeUseCase
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase
import com.fennorio.home.domain.footprint.usecase.GetFootprintUseCase
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.leanplum.Leanplum
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import letstalk.LetsTalkNumberDomainModel
import promotionmodel.PromotionDomainModel
import resource.Resource

/**
 * The opt-in is required because flatMapLatest is an experimental coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UserHomeUseCase(private val ioDispatcher: CoroutineDispatcher,
                      private val getUserInfoUseCase: GetUserInfoUseCase,
                      private val projectCategoriesUseCase: ProjectCategoriesUseCase,
                      private val getFootprintUseCase: GetFootprintUseCase,
                      private val letsTalkNumbersUseCase: LetsTalkNumbersUseCase,
                      private val getPromotionByTypeUseCase: GetPromotionByTypeUseCase,
                      private val getOffsetPlansUseCase: GetOffsetPlansUseCase,
                      private val privacySettingsUseCase: GetUserPrivacySettingsUseCase,
                      private val getCachedFootprintUseCase: GetCachedFootprintUseCase,
                      private val postRegistrationCalculatorUseCase: PostRegistrationCalculatorUseCase) {

    /**
     * Every field is a nullable var, filled in stage by stage. A null field means its source has
     * not produced a success yet. impactError holds a user info failure, and userFootprintError
     * holds a footprint failure.
     */
    data class HomeData(var userData: OblaNorResponseDomainModel? = null,
                        var privacySettings: PrivacyModel? = null,
                        var content: List<ContentResponseDomainModel>? = null,
                        var letsTalkNumber: List<LetsTalkNumberDomainModel>? = null,
                        var promotionData: PromotionDomainModel? = null,
                        var userFootprint: CalculateFootprintResponseDomainModel? = null,
                        var offsetPlans: GetOffsetPlansUseCase.OffsetPlansResponseWithPrices? = null,
                        var userFootprintError: Exception? = null,
                        var impactError: Exception? = null)

    /**
     * Only Resource.Success is emitted. Failures from the sources are stored in HomeData fields
     * and are never emitted as Resource.Failure.
     */
    operator fun invoke() = flow<Resource<HomeData>> {
        /**
         * This one instance is shared by all stages and all emissions. Later stages read fields
         * that earlier stages set, such as userData's currency.
         */
        val homeData = HomeData()
        val userInfoUseCase = getUserInfoUseCase.invoke().flowOn(ioDispatcher)
        /**
         * Its value is ignored in combine. Even so, combine emits nothing until this flow, like
         * each of the others, has emitted at least once.
         */
        val postRegistrationCalculatorUseCase = postRegistrationCalculatorUseCase.invoke()
        val projectCategoriesUseCase = projectCategoriesUseCase.invoke().flowOn(ioDispatcher)
        val letsTalkNumbersUseCase = letsTalkNumbersUseCase.invoke().flowOn(ioDispatcher)
        val promotionByTypeUseCase =
            getPromotionByTypeUseCase(PromotionTypeDomainModel.BONUS)
                .flowOn(ioDispatcher)

//        The requests are chained: the footprint needs the user's country code,
//        the offset plans need the user's currency and footprint.
        combine(userInfoUseCase,
            postRegistrationCalculatorUseCase,
            projectCategoriesUseCase,
            letsTalkNumbersUseCase,
            promotionByTypeUseCase) { userInfoUseCaseResponse,
                                      _,
                                      projectsResposne,
                                      nastRes,
                                      promotionRes ->
            homeData.userData = (userInfoUseCaseResponse as? Resource.Success)?.data
            // This is called inside the combine lambda on every combination. When user info has
            // failed, userData is null and so a null userId is passed.
            homeData.privacySettings =
                privacySettingsUseCase(homeData.userData?.userId)
            // If a later user info result is a success, this is reset to null.
            homeData.impactError = (userInfoUseCaseResponse as? Resource.Failure)?.exception
            homeData.content = (projectsResposne as? Resource.Success)?.data
            homeData.letsTalkNumber = (nastRes as? Resource.Success)?.data
            homeData.promotionData = (promotionRes as? Resource.Success)?.data

            // Only the user info response goes downstream. Because combine fires whenever any of
            // the five flows emits, the footprint request restarts even when user info has not
            // changed.
            userInfoUseCaseResponse
        }.flatMapLatest { userInfoUseCaseResponse ->
            when (userInfoUseCaseResponse) {
                is Resource.Success -> {
                    // A null or empty country code means no footprint request is made. The check
                    // also ensures the value is non-null before the !! on the next line.
                    if (userInfoUseCaseResponse.data.countryCode.isNullOrEmpty().not()) {
                        getFootprintUseCase.invoke(
                            userInfoUseCaseResponse.data.countryCode!!
                        )
                    } else {
                        // A user info failure is passed on with its original exception. This is
                        // what lets the next stage recognise an anonymous user.
                        flowOf(Resource.Failure(SomethingWentWrong()))
                    }
                }
                is Resource.Failure -> flowOf(Resource.Failure(userInfoUseCaseResponse.exception))
            }
        }.flatMapLatest { userFootprintResponse ->
            if (userFootprintResponse is Resource.Failure && userFootprintResponse.exception is GetUserInfoUseCase.AnonymousUserException) {
                // An anonymous user gets the first value of the cached footprint instead.
                // userFootprintError is still set to the anonymous-user exception below, even when
                // the cache succeeds.
                homeData.userFootprint =
                    (getCachedFootprintUseCase.invoke().first() as? Resource.Success)?.data
            } else {
                homeData.userFootprint = (userFootprintResponse as? Resource.Success)?.data
            }
            homeData.userFootprintError =
                (userFootprintResponse as? Resource.Failure)?.exception

            // The currency or footprint may be null here if the earlier stages failed; the offset
            // plans use case receives them as they are.
            getOffsetPlansUseCase.invoke(homeData.userData?.currency,
                homeData.userFootprint?.monthlyFootprint?.toInt())
        }.flowOn(ioDispatcher)
            .collect { offsetPlansResponse ->
                homeData.userData?.marketingId?.let { Leanplum.setUserId(it.toString()) }
                // A failed offset-plans result leaves offsetPlans null and is not recorded in any
                // error field. The Leanplum user id above is set again on every result where
                // marketingId is present.
                homeData.offsetPlans = (offsetPlansResponse as? Resource.Success)?.data

                // Collectors get the same mutable object each time, not a fresh copy.
                emit(Resource.Success(homeData))
            }
    }
}
