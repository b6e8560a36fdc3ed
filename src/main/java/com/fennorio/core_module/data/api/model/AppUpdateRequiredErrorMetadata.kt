/*
 * Holds the update link, which stays null when the field is absent.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.net.URI

data class AppUpdateRequiredErrorMetadata(

	@Json(name = "updateUrl") val updateUrl: URI? = null
)
