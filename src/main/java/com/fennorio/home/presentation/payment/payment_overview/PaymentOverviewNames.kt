package com.fennorio.home.presentation.payment.payment_overview

import androidx.savedstate.SavedStateRegistryOwner
import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import viewmodel.AbstractFactory

// The payment overview's names for the signed-in user's data and the overview's view-model factory.
val UserHomeUseCase.HomeData.oblaNor get() = userData

fun AbstractFactory.paymentOverviewViewModelFactory(owner: SavedStateRegistryOwner) = create(owner)
