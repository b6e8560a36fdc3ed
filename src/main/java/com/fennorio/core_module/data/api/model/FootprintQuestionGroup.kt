package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Grupo de una pregunta — el JSON de un grupo trae `id`, `name`, `colour` e `image`.
 */
data class FootprintQuestionGroup(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "colour") val colour: String? = null,
    @Json(name = "image") val image: Image? = null,
)
