package r3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout from this group's context, into parent when attachToRoot. */
fun ViewGroup.inflate(layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)
