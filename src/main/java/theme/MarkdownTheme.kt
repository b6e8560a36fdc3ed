/*
 * The Builder collects settings and build makes an immutable theme; unset spacing and colours stay
 * null.
 */
package theme

/**
 * The look of rendered markdown: block spacing, text and link colours, and whether links and
 * headings drop their underline and rule.
 */
class MarkdownTheme(
    val spacing: Int?,
    val textColor: Int?,
    val linkColor: Int?,
    val plain: Boolean,
) {

    class Builder {
        private var spacing: Int? = null
        private var textColor: Int? = null
        private var linkColor: Int? = null
        private var plain = false

        fun setSpacing(spacing: Int) = apply { this.spacing = spacing }

        /**
         * One-way: the builder has no call that sets plain back to false.
         */
        fun resetStyle() = apply { plain = true }

        fun setTextColor(color: Int) = apply { textColor = color }

        fun setLinkColor(color: Int) = apply { linkColor = color }

        /**
         * Builds from the current values, so later setter calls leave an earlier theme unchanged.
         */
        fun build() = MarkdownTheme(spacing, textColor, linkColor, plain)
    }
}
