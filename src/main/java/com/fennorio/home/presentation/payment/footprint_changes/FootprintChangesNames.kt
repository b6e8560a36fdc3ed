package com.fennorio.home.presentation.payment.footprint_changes

import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import com.fennorio.core_module.domain.contentful.usecase.GetOffsetPlansUseCase
import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import com.fennorio.home.presentation.oblanor.HomeViewModel

// The footprint-changes screen's names for the home data, the offset plans and the home reload.
val UserHomeUseCase.HomeData.oblaNor get() = userData
val UserHomeUseCase.HomeData.calculate get() = userFootprint
val GetOffsetPlansUseCase.OffsetPlansResponseWithPrices.calculationPrice get() = calculationPriceResponse
val OffsetPlanDomainModel.recommended get() = preselected

fun HomeViewModel.loadHomeData() = loadUserData()
