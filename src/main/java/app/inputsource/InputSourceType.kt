/*
 * Wraps an integer input source code in an inline value class; toString names only 1 and 2 and
 * prints Error for anything else.
 */
package app.inputsource

@JvmInline
value class InputSourceType private constructor(private val value: Int) {
    companion object {
        fun of(value: Int): InputSourceType = InputSourceType(value)
    }

    fun toInt(): Int = value

    override fun toString() = when (value) {
        1 -> "Touch"
        2 -> "Keyboard"
        else -> "Error"
    }
}
