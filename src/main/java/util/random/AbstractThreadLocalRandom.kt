package util.random

import kotlin.random.Random

/**
 * In nextBits, ushr 32 would keep all bits, so the sign mask forces 0.
 */
internal abstract class AbstractThreadLocalRandom : Random() {
    abstract fun getRandom(): java.util.Random

    // Upper bitCount bits of a random int, or 0 when bitCount is 0
    final override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    final override fun nextInt(): Int = getRandom().nextInt()
    final override fun nextLong(): Long = getRandom().nextLong()
}
