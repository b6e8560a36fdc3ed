/*
 * A click listener that toggles an EditText between two transformation methods and marks the
 * background view as selected to match.
 */
package com.fennorio.core_module.presentation.util.view

import android.text.method.TransformationMethod
import android.view.View
import android.widget.EditText
import app.binding.parts.StatusBarScreenBinding

/**
 * The password field's eye icon: switches between the masked and the plain text, keeping the
 * cursor at the end. The icon is selected while the text shows.
 */
class MultiClickListener(
    val kind: Int,
    private val binding: StatusBarScreenBinding,
    private val masked: TransformationMethod,
    private val shown: TransformationMethod,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val editText = binding.editView as EditText
        // Compared by identity: if the field has neither method yet, show is false and the first
        // tap applies masked.
        val show = editText.transformationMethod === masked
        editText.transformationMethod = if (show) shown else masked
        binding.backgroundView.isSelected = show
        // Moves the cursor after the last character once the method is swapped.
        editText.setSelection(editText.text.length)
    }
}
