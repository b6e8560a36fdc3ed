/*
 * Moshi model of one vote item: a required id and voted flag, plus optional image, title and
 * description, each paired with a voted counterpart.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Only id and isVoted lack defaults, so every vote must carry both.
 */
data class UserVote (

        @Json(name = "id")
        val id: String,

        @Json(name = "isVoted")
        val isVoted: Boolean,

        @Json(name = "image")
        val image: Image? = null,

        /** voted image */
        @Json(name = "votedImage")
        val votedImage: Image? = null,

        @Json(name = "title")
        val title: String? = null,

        /** voted title */
        @Json(name = "votedTitle")
        val votedTitle: String? = null,

        @Json(name = "description")
        val description: String? = null,

        /** voted description */
        @Json(name = "votedDescription")
        val votedDescription: String? = null
)
