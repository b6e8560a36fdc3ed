/*
 * Searches this string for each given text and sets the paired span object on what it finds.
 */
package com.fennorio.core_module.presentation.util.extension

import android.text.Spannable
import android.text.SpannableString

/** Applies each span to every occurrence of its text within this string. */
fun String.withSpans(vararg spans: Pair<String, Any>): SpannableString {
    val spannable = SpannableString(this)
    spans.forEach { (part, span) ->
        if (part.isEmpty()) return@forEach
        var start = indexOf(part)
        while (start >= 0) {
            spannable.setSpan(span, start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so matches don't overlap: in "a-b-a" with part
            // "a" it finds 0, then 4, then -1 and stops.
            start = indexOf(part, start + part.length)
        }
    }
    return spannable
}
