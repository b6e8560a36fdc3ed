/*
 * Records an add-to-list analytics event with the category title, then marks the item liked; a
 * null category is sent as the text null.
 */
package com.fennorio.home.presentation.vellatia.detail

import com.fennorio.core_module.core.analytics.VellaTia
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.data.api.model.BelteRiaState
import util.StringBuilderHelper

suspend fun VellaTiaDetailViewModel.addToTodoList() {
    analytics.trackEvent(VellaTia.AddToTodoList.eventName) {
        StringBuilderHelper.paramsOf(ParamKeys.Category.eventName, (category?.title).toString())
    }

    updateBelteRia(BelteRiaState.liked, addingToTodoList = true)
}
