/*
 * Value object pairing a target alpha with the Float animation spec that drives it; equals,
 * hashCode and toString all cover both fields.
 */
package animation.fling

import animationspec.AnimationSpec

internal class Fade(
    val alpha: Float, 
    val animationSpec: AnimationSpec<Float>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fade) return false

        if (alpha != other.alpha) return false
        if (animationSpec != other.animationSpec) return false

        return true
    }

    /**
     * Starts from the alpha hash and folds in the spec hash with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = alpha.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("Fade(alpha=")
            append(alpha)
            append(", animationSpec=")
            append(animationSpec)
            append(')')
        }
    }
}
