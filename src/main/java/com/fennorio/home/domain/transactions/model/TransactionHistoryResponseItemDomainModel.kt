/*
 * Holds one transaction-history entry and maps its type (and, for bonuses, its trigger) to a
 * display label and an icon resource. getTypeLabel and getIconRes branch the same way: a BONUS
 * whose trigger is "ACCEPT_REFERRAL" gets promo-code resources, and any other bonus gets bonus
 * resources. Any type not matched, including a null type, falls back to the collect-passive label
 * and icon.
 */
package com.fennorio.home.domain.transactions.model

import json.JsonName
import android.content.Context
import com.fennorio.home.R
import java.math.BigDecimal
import java.time.OffsetDateTime

data class TransactionHistoryResponseItemDomainModel(
    val transactionId: String? = null,
    val type: Type? = null,
    val mutation: BigDecimal? = null,
    val trigger: String? = null,
    val createdOn: OffsetDateTime? = null
) {
    /**
     * Reads the string through the given Context's resources, so the text follows that context's
     * configuration. COLLECT_PASSIVE has no branch here and gets the collect-passive text through
     * the else case.
     */
    fun getTypeLabel(context: Context): String {
        return when (this.type) {
            Type.ACTIVATION_BONUS -> context.resources.getString(R.string.text_summary_activation_bonus)
            Type.BONUS -> {
                // A bonus earned by accepting a referral is labelled separately
                if (trigger == "ACCEPT_REFERRAL") {
                    context.resources.getString(R.string.text_promo_code_summary)
                } else {
                    context.resources.getString(R.string.home_desc_transaction_bonus)
                }
            }
            else -> context.resources.getString(R.string.text_summary_collect_passive)
        }
    }

    fun getIconRes(): Int {
        return when (this.type) {
            Type.ACTIVATION_BONUS -> R.drawable.ic_summary_activation
            Type.COLLECT_PASSIVE -> R.drawable.ic_collect_passive
            Type.BONUS -> {
                if (trigger == "ACCEPT_REFERRAL") {
                    R.drawable.ic_summary_promo_code
                } else {
                    R.drawable.ic_summary_bonus
                }
            }
            else -> R.drawable.ic_collect_passive
        }
    }

    /**
     * Each constant's value string and JsonName repeat its own name, so the JSON text, the value
     * and the constant name stay identical.
     */
    enum class Type(val value: String) {
        @JsonName(name = "ACTIVATION_BONUS") ACTIVATION_BONUS("ACTIVATION_BONUS"),
        @JsonName(name = "COLLECT_PASSIVE") COLLECT_PASSIVE("COLLECT_PASSIVE"),
        @JsonName(name = "BONUS") BONUS("BONUS")
    }
}
