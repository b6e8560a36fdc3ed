/*
 * Each property is a getter that returns the named field of its receiver unchanged on every read,
 * so nothing is cached and each name keeps its field's type and nullability.
 */
package com.fennorio.home.presentation.payment

import com.fennorio.core_module.domain.contentful.usecase.GetOffsetPlansUseCase
import com.fennorio.home.domain.user.usecase.UserHomeUseCase

// The payment screens' names for the home data and the offset plans' price.
val UserHomeUseCase.HomeData.oblaNor get() = userData
val UserHomeUseCase.HomeData.calculate get() = userFootprint
val GetOffsetPlansUseCase.OffsetPlansResponseWithPrices.calculationPrice get() = calculationPriceResponse
