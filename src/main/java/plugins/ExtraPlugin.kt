/*
 * Sets the markdown theme's link colour to white while the renderer is configured; instances come
 * only from create, because the constructor is private.
 */
package plugins

import markdown.AbstractMarkdownPlugin
import theme.MarkdownTheme

/**
 * For dark backgrounds: links take the text's colour, so they stay readable.
 */
class ExtraPlugin private constructor() : AbstractMarkdownPlugin() {

    override fun configureTheme(renderer: MarkdownTheme.Builder) {
        renderer.setLinkColor(android.graphics.Color.WHITE)
    }

    companion object {
        @JvmStatic
        fun create(): ExtraPlugin = ExtraPlugin()
    }
}
