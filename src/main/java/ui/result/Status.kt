/*
 * Sealed status with exactly two states, Idle and Ready.
 */
package ui.result

sealed class Status {
    object Idle : Status()
    object Ready : Status()
}
