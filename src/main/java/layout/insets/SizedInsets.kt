package layout.insets

import androidx.compose.ui.unit.LayoutDirection
import units.Density

/**
 * Supplies each inset edge as an Int, given a density and, for left and right, a layout direction.
 */
interface SizedInsets{
    fun getTop(density: Density): Int
    fun getBottom(density: Density): Int
    fun getLeft(density: Density, layoutDirection: LayoutDirection): Int
    fun getRight(density: Density, layoutDirection: LayoutDirection):Int
}
