/*
 * Reacts to every edit in FennoRioInputField. It first clears the error (when clearErrorOnChange
 * is set), then passes the text to the field's textChangeListener. In modes 0 and 1 it also shows
 * the icon only while there is text. The before and after callbacks do nothing.
 */
package com.fennorio.core_module.presentation.util.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import app.binding.parts.StatusBarScreenBinding

class InputTextWatcher(
    private val clearErrorOnChange: Boolean,
    private val inputField: FennoRioInputField,
    private val iconMode: Int,
    private val binding: StatusBarScreenBinding,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        if (clearErrorOnChange) {
            inputField.setError(null, false)
        }

        inputField.textChangeListener?.invoke(charSequence.toString())
        if (iconMode == 0 ||
            iconMode == 1
        ) {
            val icon = binding.backgroundView as ImageView
            // The edit text is read directly; it holds the same content as charSequence.
            val text = (binding.editView as EditText).text

            if (text.isNotEmpty()) {
                icon.show()
            } else {
                icon.hide()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
