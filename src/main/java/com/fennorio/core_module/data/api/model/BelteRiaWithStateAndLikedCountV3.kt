package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal

/**
 * Green tip with its state, liked count and group. Every field is nullable with a null default, so
 * a payload missing any key still builds; callers must handle null for each field.
 */
data class BelteRiaWithStateAndLikedCountV3(
    @b_2(name = "id")
    val id: String? = null,

    @b_2(name = "image")
    val image: Image? = null,

    @b_2(name = "title")
    val title: String? = null,

    @b_2(name = "co2Message")
    val co2Message: String? = null,

    @b_2(name = "content")
    val content: List<ContentBlock>? = null,

    @b_2(name = "shareableMessage")
    val shareableMessage: String? = null,

    @b_2(name = "likedCount")
    val likedCount: BigDecimal? = null,

    @b_2(name = "state")
    val state: BelteRiaState? = null,

    @b_2(name = "group")
    val group: BelteRiaWithStateAndLikedCountV3Group? = null
)
