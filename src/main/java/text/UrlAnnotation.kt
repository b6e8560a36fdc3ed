/*
 * Holds a single URL string; unlike VerbatimTtsAnnotation, it does not extend TextAnnotation.
 */
package text

data class UrlAnnotation(
    val url: String
)
