/*
 * Exposes the current input source as a read-only integer code.
 */
package app.inputsource

interface InputSourceHolder {
    val sourceType: Int
}
