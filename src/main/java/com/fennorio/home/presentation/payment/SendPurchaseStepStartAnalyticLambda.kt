/*
 * Builds the analytics parameter map with the stored value under the event-name key, and a null
 * value becomes the text "null".
 */
package com.fennorio.home.presentation.payment

import com.fennorio.core_module.core.analytics.ParamKeys
import analytics.createParams

class SendPurchaseStepStartAnalyticLambda(private val value: String?) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return createParams(
            ParamKeys.Name.eventName, value.toString()
        )
    }
}
