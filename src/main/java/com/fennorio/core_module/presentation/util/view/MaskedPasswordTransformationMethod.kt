/*
 * Replaces the password transformation's output with a view of the text in which every character
 * is the same mask character.
 */
package com.fennorio.core_module.presentation.util.view

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Masks every character of a password at once, without showing the last one typed.
 */
class MaskedPasswordTransformationMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence =
        MaskedText(source)

    /**
     * length is read from the source on each call, so it follows any change to the source.
     */
    private class MaskedText(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        override fun get(index: Int): Char = '\u2022'

        // Sub-sequences stay masked.
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            MaskedText(source.subSequence(startIndex, endIndex))

        override fun toString(): String = "\u2022".repeat(length)
    }
}
