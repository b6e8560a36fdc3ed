/*
 * Provider whose invoke always throws NullPointerException, so it never returns a value.
 */
package paging

import functions.AnswerListProvider

class PagingInvoker<Key : Any, Value : Any> : AnswerListProvider {

    override fun invoke(): Any? = throw kotlin.NullPointerException()
}
