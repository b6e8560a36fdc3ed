package text

/**
 * Annotation whose text is spoken exactly as given in verbatim.
 */
data class VerbatimTtsAnnotation(
    /**
     * Text to be spoken
     */
    val verbatim: String
) : TextAnnotation()
