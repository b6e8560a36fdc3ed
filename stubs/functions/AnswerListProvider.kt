// Kotlin's function type without arguments, under the name that paging/PagingInvoker imports.
package functions

typealias AnswerListProvider = () -> Any?
