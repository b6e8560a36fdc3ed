// Kotlin's one-argument function type, under the name that animation/fling/ChangeSize imports.
package callbacks

typealias FootprintToggleCallback<P, R> = (P) -> R
