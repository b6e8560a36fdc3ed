/*
 * Turns a press of any dialog button into one call of the stored callback.
 */
package dialoglisteners

import android.content.DialogInterface
import callbacks.AnswerListProvider

/**
 * A dialog button that runs its callback: kind 0 is the error dialog's OK, 1 its retry, 2 and 3
 * the native dialog's negative and positive buttons.
 */
class ErrorDialogClickListener(
    private val callback: AnswerListProvider?,
    val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null callback makes the click do nothing here; dialog and which are ignored.
        callback?.invoke()
    }
}
