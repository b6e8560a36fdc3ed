/*
 * A builder collects plugins and lets each set fields on one MarkdownTheme. At build time, that
 * theme is turned once into Markwon's own theme settings. render then draws markdown into a text
 * view and applies the theme's text colour.
 */
package markdown

import android.content.Context
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import theme.MarkdownTheme

/**
 * Renders markdown into text views through Markwon, with the look that its plugins set.
 */
class MarkdownRenderer private constructor(
    private val markwon: Markwon,
    private val theme: MarkdownTheme,
) {

    fun render(textView: TextView, markdown: String) {
        markwon.setMarkdown(textView, markdown)
        // The colour is applied after Markwon has set the text, and only when the theme has one;
        // otherwise the view keeps its own colour.
        theme.textColor?.let { textView.setTextColor(it) }
    }

    class Builder(private val context: Context) {
        private val plugins = mutableListOf<AbstractMarkdownPlugin>()

        fun addPlugin(plugin: AbstractMarkdownPlugin): Builder = apply { plugins += plugin }

        fun build(): MarkdownRenderer {
            val themeBuilder = MarkdownTheme.Builder()
            // Plugins run in the order they were added, so when two set the same field, the later
            // call reaches the builder last.
            plugins.forEach { it.configureTheme(themeBuilder) }
            val theme = themeBuilder.build()
            val markwon = Markwon.builder(context)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureTheme(builder: MarkwonTheme.Builder) {
                        theme.spacing?.let { builder.blockMargin(it) }
                        theme.linkColor?.let { builder.linkColor(it) }
                        // A null spacing or link colour leaves Markwon's default. A plain theme
                        // turns off link underlines and sets the heading break height to zero.
                        if (theme.plain) builder.isLinkUnderlined(false).headingBreakHeight(0)
                    }
                })
                .build()
            return MarkdownRenderer(markwon, theme)
        }
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
