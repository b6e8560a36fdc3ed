/*
 * Subclasses override configureTheme, and MarkdownRenderer's builder calls it on each plugin
 * added.
 */
package markdown

import theme.MarkdownTheme

/**
 * A markdown plugin: sets the look of the rendered text.
 */
abstract class AbstractMarkdownPlugin {

    open fun configureTheme(renderer: MarkdownTheme.Builder) {}
}
