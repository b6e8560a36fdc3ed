/*
 * Builds a one-entry parameter map and inflates layouts using the parent's context.
 */
package util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * inflate returns the new view only when attachToRoot is false; when it is true and root is set,
 * LayoutInflater returns root instead.
 */
object StringBuilderHelper {
    /**
     * The parameters of one analytics event.
     */
    @JvmStatic
    fun paramsOf(key: String, value: String): Map<String, String> = mapOf(key to value)

    /**
     * Inflates layoutId with parent's context into root; name is the argument's name in the
     * caller.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, name: String, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
