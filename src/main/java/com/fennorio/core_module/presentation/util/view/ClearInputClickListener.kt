/*
 * A click listener that clears the text of the binding's edit field.
 */
package com.fennorio.core_module.presentation.util.view

import android.view.View
import android.widget.EditText
import app.binding.parts.StatusBarScreenBinding

/**
 * The input field's clear icon: empties the text. The mode is the field's icon mode family
 * (0 text, 1 number, 2 plain, 3 spaced); each clears the same way.
 */
class ClearInputClickListener(
    private val binding: StatusBarScreenBinding,
    val mode: Int,
) : View.OnClickListener {

    /**
     * editView must be an EditText, or the cast throws; the text is emptied in place, in the same
     * Editable.
     */
    override fun onClick(view: View?) {
        (binding.editView as EditText).text.clear()
    }
}
