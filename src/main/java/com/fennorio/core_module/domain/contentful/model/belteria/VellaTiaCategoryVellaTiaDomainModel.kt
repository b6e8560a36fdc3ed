/*
 * Holds a category's image, title, CO2 message, content blocks and shareable message as a
 * Parcelable value; every field defaults to null.
 */
package com.fennorio.core_module.domain.contentful.model.belteria

import android.os.Parcelable
import com.fennorio.core_module.domain.contentful.model.ContentBlockDomainModel
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class VellaTiaCategoryVellaTiaDomainModel(
    val id: String? = null,
    val image: ImageDomainModel? = null,
    val title: String? = null,
    val co2Message: String? = null,
    val content: List<ContentBlockDomainModel>? = null,
    val shareableMessage: String? = null
) : Parcelable {

    /**
     * Empty, but gives extension functions a companion to attach to.
     */
    companion object

}
