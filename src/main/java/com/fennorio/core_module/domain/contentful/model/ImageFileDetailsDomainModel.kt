/*
 * Holds a file's size and its nested pixel dimensions; either may be null.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFileDetailsDomainModel(
    val size: Int? = null,
    val image: ImageFileDetailsImageDomainModel? = null
): Parcelable
