/*
 * Wraps a Long that packs two Int values, the first in the upper 32 bits and the second in the
 * lower 32 bits. The companion functions take the raw Long and split it with a shift or a mask.
 * Min, max, collapsed and reversed all compare the two halves, and a range is reversed when the
 * first value exceeds the second.
 */
package text

import helpers.StringBuilderHelper

@kotlin.jvm.JvmInline
public value class TextRange(
    internal val packed: Long
) {

    override fun toString(): String = formatRange(packed)

    public companion object {



        public val Zero: TextRange = fromPacked(com.google.firebase.a_2.f(0, 0))


        public fun fromPacked(packed: Long): TextRange {
            return TextRange(packed)
        }

        public fun isCollapsed(packed: Long): Boolean =
            (packed shr 32).toInt() == rt(packed)

        // For example, a Long with 7 in the upper half and 3 in the lower half gives max 7, min 3,
        // isReversed true and isCollapsed false.
        public fun getMax(packed: Long): Int =
            if ((packed shr 32).toInt() <= rt(packed)) rt(
                packed
            ) else (packed shr 32).toInt()

        public fun getMin(packed: Long): Int =
            if ((packed shr 32).toInt() <= rt(packed)) (packed shr 32).toInt() else rt(
                packed
            )

        public fun isReversed(packed: Long): Boolean = (packed shr 32).toInt() > rt(packed)

        public fun formatRange(packed: Long): String {
            return StringBuilderHelper.s("TextRange(").append((packed shr 32).toInt())
                .append(", ").append(rt(packed)).append(')').toString()
        }

        public fun packedEquals(a: Long, b: Long): Boolean {
            return a == b
        }

        // Masking keeps only the low 32 bits, and toInt reinterprets them as signed, so 0xFFFFFFFF
        // reads as -1.
        public fun rt(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt() // lower bits
    }

}
