/*
 * Carries the result of a footprint calculation as a Parcelable value: annual, monthly, country
 * and global totals alongside per-answer, per-group and error entries.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Only footprintByGroups is a var, so it can be swapped after construction; every other field
 * stays fixed, and all default to null.
 */
@Parcelize
data class CalculateFootprintResponseDomainModel(
    val annualFootprint: BigDecimal? = null,
    val monthlyFootprint: BigDecimal? = null,
    val countryAnnualFootprint: BigDecimal? = null,
    val countryMonthlyFootprint: BigDecimal? = null,
    val footprintByAnswers: List<CalculateFootprintResponseFootprintByAnswersDomainModel>? = null,
    var footprintByGroups: List<CalculateFootprintResponseFootprintByGroupsDomainModel>? = null,
    val errors: List<CalculateFootprintResponseErrorsDomainModel>? = null,
    val globalFootprint: BigDecimal? = null,
    val userCalculatorVersion: BigDecimal? = null,
    val latestCalculatorVersion: BigDecimal? = null,
) : Parcelable
