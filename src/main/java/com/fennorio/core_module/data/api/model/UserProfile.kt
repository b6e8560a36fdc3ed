package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * The user id is read from the snake_case key "user_id".
 */
data class UserProfile(
    @b_2(name = "user_id") val userId: String,
    @b_2(name = "nickname") val nickname: String,
    @b_2(name = "email") val email: String
)
