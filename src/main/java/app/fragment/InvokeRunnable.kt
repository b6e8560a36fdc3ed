/*
 * Adapts a Unit-returning AnswerListProvider to Runnable, invoking it once per run whatever the
 * variant value.
 */
package app.fragment

import function.AnswerListProvider

class InvokeRunnable(
    private val action: AnswerListProvider<Unit>,
    private val variant: Int
) : Runnable {

    override fun run() {
        when (variant) {
            0 -> action.invoke()
            else -> action.invoke()
        }
    }
}
