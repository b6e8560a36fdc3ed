/*
 * Styles each match with the pair's CharacterStyle, which need not be bold.
 */
package spannable

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

/**
 * Sets each pair's span on every occurrence of its text; a text that is null or absent leaves the
 * string as it is.
 */
fun String.boldSpans(vararg spans: Pair<String?, CharacterStyle>): SpannableString {
    val result = SpannableString(this)
    for ((part, span) in spans) {
        // An empty text would match the same index forever, so skipping it keeps the loop finite.
        if (part.isNullOrEmpty()) continue
        var start = indexOf(part)
        var style = span
        while (start >= 0) {
            result.setSpan(style, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A span object marks one range only, so each further occurrence gets a copy.
            style = CharacterStyle.wrap(span)
            // Searching on from the end of a match finds non-overlapping occurrences: "aa" in
            // "aaaa" is marked at 0 and 2.
            start = indexOf(part, start + part.length)
        }
    }
    return result
}
