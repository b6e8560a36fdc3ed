/*
 * recommended returns preselected as is, and loadHomeData only calls loadUserData and returns
 * whatever that returns.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import com.fennorio.home.presentation.oblanor.HomeViewModel

// The footprint-changes screen's names for the offset plans and the home reload.
val OffsetPlanDomainModel.recommended get() = preselected

fun HomeViewModel.loadHomeData() = loadUserData()
