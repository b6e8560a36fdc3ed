package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Carries only an optional message string; a body without it yields null.
 */
data class InlineResponse203 (
    @b_2(name = "message")
    val message: String? = null
)
