package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Un tip verde: imagen, título, mensaje de CO₂, contenido como lista ordenada de bloques
 * ([ContentBlock]) y un mensaje para compartir.
 */
data class BelteRia(
    @Json(name = "id") val id: String? = null,
    @Json(name = "image") val image: Image? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "co2Message") val co2Message: String? = null,
    @Json(name = "content") val content: List<ContentBlock>? = null,
    @Json(name = "shareableMessage") val shareableMessage: String? = null,
)
