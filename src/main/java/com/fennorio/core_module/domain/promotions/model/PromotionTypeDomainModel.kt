/*
 * Promotion types whose toString returns the matching string value.
 */
package com.fennorio.core_module.domain.promotions.model

enum class PromotionTypeDomainModel(private val value: String) {
    BONUS("BONUS"), ACTIVATION_BONUS("ACTIVATION_BONUS");
    override fun toString(): String = value
}
