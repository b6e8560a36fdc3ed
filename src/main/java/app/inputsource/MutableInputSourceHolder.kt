/*
 * Keeps the input source in Compose state, so composables reading sourceType recompose after
 * setSourceType stores a new code; any integer is accepted.
 */
package app.inputsource

import androidx.compose.runtime.mutableStateOf

class MutableInputSourceHolder(
    private val onSourceChanged: (InputSourceType) -> Boolean,
    sourceType: Int,
) : InputSourceHolder {
    private val sourceState = mutableStateOf(InputSourceType.of(sourceType))
    override val sourceType: Int
        get() = sourceState.value.toInt()

    fun setSourceType(value: Int) {
        sourceState.value = InputSourceType.of(value)
    }
}
