/*
 * Forwards clicks from several detail-screen buttons to the fragment, with each instance fixed to
 * one code.
 */
package com.fennorio.home.presentation.vellatia.detail

import android.view.View

// action selects which fragment handler runs on click
class VellaTiaDetailsClickListener(
    val fragment: VellaTiaDetailsFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Codes 0, 1 and 2 dismiss, share and add; any other value, negative included, removes
        // from the to-do list.
        when (action) {
            0 -> fragment.dismiss()
            1 -> fragment.shareBelteRia()
            2 -> fragment.onAddToTodoClick()
            else -> fragment.onRemoveFromTodoClick()
        }
    }
}
