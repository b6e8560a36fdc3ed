/*
 * Dismisses the dialog that reported the click, whichever button was pressed; a null dialog is
 * left alone.
 */
package dialoglisteners

import android.content.DialogInterface

/**
 * The exception dialog's OK button: closes the dialog.
 */
class ExceptionDialogClickListener(val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
