/*
 * Wraps an optional lambda as a Runnable. Mode 0 requires a non-null task, while other modes skip
 * a null one.
 */
package com.fennorio.core_module.domain.auth0

class TaskRunnable(private val task: (() -> Unit)?, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> task!!()
            1 -> task?.invoke()
            else -> task?.invoke()
        }
    }
}
