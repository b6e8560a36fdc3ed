/*
 * Gives one answer's footprint share, linked to its question and to a group and colour; every
 * field defaults to null.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalculateFootprintResponseFootprintByAnswersDomainModel(
    val answerId: Int? = null,
    val footprint: BigDecimal? = null,
    val group: String? = null,
    val groupColour: String? = null,
    val questionId: Int? = null,
) : Parcelable
