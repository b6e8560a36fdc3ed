/*
 * Describes a question group by name, colour string and image; the private id still counts in
 * equals and parcelling.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FootprintQuestionGroupDomainModel(
    private val id: String? = null,
    val name: String? = null,
    val colour: String? = null,
    val image: ImageDomainModel? = null
): Parcelable
