package app.util2

import android.content.Context
import markdown.MarkdownRenderer

/** The shared light markdown renderer, for the cards that show markdown descriptions. */
@Suppress("UNUSED_PARAMETER")
fun Context?.createConfig(isEnabledEndVisibility: Boolean): MarkdownRenderer = ChartConfigProvider.getInstance(this!!)
