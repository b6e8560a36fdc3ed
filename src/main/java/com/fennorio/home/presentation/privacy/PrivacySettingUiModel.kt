/*
 * Holds one privacy setting for display, pairing its Type with string resource ids for title and
 * description.
 */
package com.fennorio.home.presentation.privacy

import androidx.annotation.StringRes

data class PrivacySettingUiModel(
    val type: Type,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val toggleState: Boolean
) {

    companion object {
        /**
         * Copies every field from model except toggleState, which becomes state.
         */
        fun withToggleState(model: PrivacySettingUiModel, state: Boolean) =
            PrivacySettingUiModel(model.type, model.title, model.description, state)
    }

    enum class Type {
        ANALYTICS,
        MARKETING,
        PERSONALISATION
    }
}
