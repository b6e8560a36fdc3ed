/*
 * A Glide target that shows loaded, failed and cleared drawables as the view's background rather
 * than as an image source.
 */
package app.image

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class ViewBackgroundTarget(view: View) : CustomViewTarget<View, Any>(view) {

    override fun onLoadFailed(drawable: Drawable?) {
        view.background = drawable
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // The resource is cast to Drawable, so a load that decodes to any other type fails here
        // with a cast error.
        view.background = resource as Drawable?
    }

    override fun onResourceCleared(drawable: Drawable?) {
        view.background = drawable
    }
}
