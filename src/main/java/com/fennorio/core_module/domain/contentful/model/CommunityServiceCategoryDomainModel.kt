/*
 * Parcelable domain model for a community service category: optional id, title and colour, all
 * null by default.
 */
package com.fennorio.core_module.domain.contentful.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CommunityServiceCategoryDomainModel(
    val id: String? = null,
    val title: String? = null,
    val colour: String? = null
) : Parcelable
