/*
 * Inflates a layout with the context of one view group; when attachToRoot is true, LayoutInflater
 * returns root rather than the inflated view.
 */
package formatting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ErrorFormatter {
    /**
     * Inflates layoutId with the context of parent into root.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
