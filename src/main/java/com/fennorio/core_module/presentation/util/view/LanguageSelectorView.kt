/*
 * The view sets its click handler once at construction; onItemSelected is the static entry that
 * updates the text and fires the listener.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ClickHandler
import java.util.Locale

/**
 * Shows the chosen language; a tap opens the language menu, and a choice is handed to the listener
 * as a Locale (the menu item's condensed title is the language code).
 */
class LanguageSelectorView(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var listener: ((Locale) -> Unit)? = null

    init {
        setOnClickListener(ClickHandler(2, this))
    }

    /**
     * Same as assigning listener.
     */
    fun setNoticeLanguageListener(listener: (Locale) -> Unit) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun onItemSelected(view: LanguageSelectorView, item: MenuItem) {
            view.text = item.title
            // The text is updated even when the item has no condensed title; only the listener
            // call is skipped then.
            val code = item.titleCondensed?.toString() ?: return
            // Example: a condensed title of "de" gives Locale("de"); with no listener set nothing
            // further happens.
            view.listener?.invoke(Locale(code))
        }
    }
}
