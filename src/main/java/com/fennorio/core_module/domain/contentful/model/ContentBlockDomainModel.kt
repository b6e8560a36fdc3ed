/*
 * Parcelable domain model for one content block, with optional id, title, description and image,
 * all null by default.
 */
package com.fennorio.core_module.domain.contentful.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ContentBlockDomainModel(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: ImageDomainModel? = null
) : Parcelable {

    companion object
}
