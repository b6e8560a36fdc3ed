/*
 * Builds markdown renderers whose theme has zero spacing, a reset style and a text color chosen by
 * dark mode, and caches one light-mode renderer for shared use.
 */
package app.util2

import android.content.Context
import androidx.core.content.ContextCompat
import app.R
import markdown.AbstractMarkdownPlugin
import markdown.MarkdownRenderer
import plugins.ExtraPlugin
import theme.MarkdownTheme

object ChartConfigProvider {

    private var instance: MarkdownRenderer? = null

    /**
     * The renderer is created on the first call with that call's context; later calls return the
     * same renderer, ignore their context and never give a dark one.
     */
    fun getInstance(context: Context): MarkdownRenderer {
        if (instance == null) {
            instance = createConfig(context, isDarkMode = false)
        }
        return instance!!
    }

    fun createConfig(context: Context, isDarkMode: Boolean): MarkdownRenderer {
        val builder = MarkdownRenderer.builder(context)

        builder.addPlugin(object : AbstractMarkdownPlugin() {
            override fun configureTheme(renderer: MarkdownTheme.Builder) {
                renderer.setSpacing(0)
                renderer.resetStyle()
                val totalLabelColor = if (isDarkMode) {
                    ContextCompat.getColor(context, R.color.activity_background_dark)
                } else {
                    ContextCompat.getColor(context, R.color.gray_10)
                }
                renderer.setTextColor(totalLabelColor)
            }
        })

        // Dark mode also adds ExtraPlugin after the theme plugin.
        if (isDarkMode) {
            builder.addPlugin(ExtraPlugin.create())
        }

        return builder.build()
    }
}
