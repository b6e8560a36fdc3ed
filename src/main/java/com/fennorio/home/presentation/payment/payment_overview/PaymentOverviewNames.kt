package com.fennorio.home.presentation.payment.payment_overview

import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.AbstractFactory

// The payment overview's name for its view-model factory.
fun AbstractFactory.paymentOverviewViewModelFactory(owner: SavedStateRegistryOwner) = create(owner)
