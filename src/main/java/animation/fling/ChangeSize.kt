/*
 * Value object describing a size-change animation through four parts: an IntSize animation spec,
 * an alignment, a size-mapping callback and a clip flag. Equality, hashing and toString all cover
 * the same four fields, so two instances built from equal parts compare and hash alike.
 */
package animation.fling

import layout.Alignment

import callbacks.FootprintToggleCallback

import animationspec.AnimationSpec

import unit.IntSize

internal class ChangeSize(
    val animationSpec: AnimationSpec<IntSize>, 
    val alignment: Alignment,
    val size: FootprintToggleCallback<IntSize, IntSize>,
    val clip: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeSize) return false

        if (alignment != other.alignment) return false
        if (size != other.size) return false
        if (animationSpec != other.animationSpec) return false
        if (clip != other.clip) return false

        return true
    }

    /**
     * Folds alignment, size and animationSpec with multiplier 31, then adds clip as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + animationSpec.hashCode()
        result = 31 * result + if (clip) 1 else 0
        return result
    }

    override fun toString(): String {
        return buildString {
            append("ChangeSize(alignment=")
            append(alignment)
            append(", size=")
            append(size)
            append(", animationSpec=")
            append(animationSpec)
            append(", clip=")
            append(clip)
            append(')')
        }
    }
}
