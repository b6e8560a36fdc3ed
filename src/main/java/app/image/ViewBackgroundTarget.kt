package app.image

import android.graphics.drawable.Drawable
import android.view.View
import g2.d_2

/**
 * Every callback sets the view's background, so a null drawable clears it.
 */
class ViewBackgroundTarget(view: View) : d_2<View, Any>(view) {

    override fun e(drawable: Drawable?) {
        d.background = drawable
    }

    override fun j(resource: Any?, transition: h2.d_2<in Any>?) {
        // The resource is cast to Drawable; a non-Drawable resource throws ClassCastException.
        d.background = resource as Drawable?
    }

    override fun k(drawable: Drawable?) {
        d.background = drawable
    }
}
