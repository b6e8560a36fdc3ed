/*
 * Holds an image's width and height as nullable integers inside file details.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFileDetailsImageDomainModel(
    val width: Int? = null,
    val height: Int? = null
): Parcelable
