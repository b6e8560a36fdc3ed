/*
 * Dismisses the held AlertDialog when the view is clicked, and every index value leads to the same
 * dismiss call.
 */
package oblanor.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissClickListener(
    val dialog: AlertDialog,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
