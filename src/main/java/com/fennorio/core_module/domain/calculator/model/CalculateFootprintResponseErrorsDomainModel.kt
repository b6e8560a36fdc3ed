/*
 * Pairs an error message with the answer it concerns; both may be null.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalculateFootprintResponseErrorsDomainModel(
    val message: String? = null,
    val answer: QuestionAnswerDomainModel? = null,
) : Parcelable
