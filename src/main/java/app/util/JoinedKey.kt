package app.util

internal data class JoinedKey(val left: Int?, val right: Any?) {
    // Enum keys hash by their ordinal instead of by identity.
    override fun hashCode(): Int = keyHash(left) * 31 + keyHash(right)

    /**
     * Enums hash by ordinal, so equal keys hash the same across runs; null counts as 0, so a null
     * left and right give hash 0.
     */
    private fun keyHash(value: Any?): Int = when (value) {
        is Enum<*> -> value.ordinal
        null -> 0
        else -> value.hashCode()
    }
}
