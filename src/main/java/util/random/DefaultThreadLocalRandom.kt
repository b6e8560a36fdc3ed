package util.random

import java.util.Random

/**
 * Each thread gets its own Random on its first get, so threads share no state.
 */
private class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}

/**
 * Pseudo-random number generator that keeps one [java.util.Random] per thread.
 */
internal class DefaultThreadLocalRandom : AbstractThreadLocalRandom() {
    private val implStorage = RandomStorage()

    override fun getRandom(): Random = implStorage.get()

}
