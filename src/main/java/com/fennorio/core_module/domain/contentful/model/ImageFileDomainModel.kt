/*
 * Holds a file's url, content type, name and details; ImageDomainModel's DiffCallback compares the
 * url to tell images apart.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFileDomainModel(
    val url: String? = null,
    val contentType: String? = null,
    val fileName: String? = null,
    val details: ImageFileDetailsDomainModel? = null
): Parcelable
