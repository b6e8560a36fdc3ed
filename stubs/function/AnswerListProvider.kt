// Kotlin's function type without arguments, under the name that app/fragment/InvokeRunnable imports.
package function

typealias AnswerListProvider<R> = () -> R
