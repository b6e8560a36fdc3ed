/*
 * Common base type for text annotations, which VerbatimTtsAnnotation extends.
 */
package text

public sealed class TextAnnotation
