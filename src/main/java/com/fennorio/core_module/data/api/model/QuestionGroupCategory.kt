/*
 * Moshi model pairing a category name with its footprint, held as a BigDecimal.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class QuestionGroupCategory(
    @Json(name = "category")
    val category: String? = null,
    @Json(name = "footprint")
    val footprint: BigDecimal? = null
)
