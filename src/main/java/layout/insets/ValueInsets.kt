/*
 * Holds one InsetValues in snapshot mutable state and exposes its four edges through SizedInsets.
 * setInsets replaces the whole value, and later reads through getInsets or the edge getters see
 * the replacement. The name appears only in toString and hashCode.
 */
package layout.insets

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.j_2
import androidx.compose.ui.unit.LayoutDirection
import units.Density

class ValueInsets(
    insets: InsetValues,
    private val name: String
) : SizedInsets {

    /**
     * The state holds one whole InsetValues, so a change to any edge needs a new object passed to
     * setInsets.
     */
    private val insetsState: ParcelableSnapshotMutableState<InsetValues> = j_2.v(insets)

    /**
     * Density and layout direction are ignored, so left and right are returned as stored even in
     * right-to-left layouts.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int = getInsets().left

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int = getInsets().right

    override fun getBottom(density: Density): Int = getInsets().bottom

    override fun getTop(density: Density): Int = getInsets().top

    fun getInsets(): InsetValues = insetsState.value

    fun setInsets(newInsets: InsetValues) {
        insetsState.value = newInsets
    }

    /**
     * Equality compares only the current inset values, so two instances with different names but
     * the same values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ValueInsets) return false
        return getInsets() == other.getInsets()
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        // The edges are printed in left, top, right, bottom order under the given name.
        return "$name(left=${getInsets().left}, top=${getInsets().top}, right=${getInsets().right}, bottom=${getInsets().bottom})"
    }
}
