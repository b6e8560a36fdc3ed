package k6

import android.view.View
import android.widget.ImageView
import com.fennorio.core_module.presentation.util.extension.loadFromContentful

/**
 * Loads a content image into the view when it is an image view; a placeholder other than 0 shows
 * while it loads. Other views are left as they are.
 */
fun setImageResourceSafely(placeholder: Int, view: View, url: String?) {
    (view as? ImageView)?.loadFromContentful(url) {
        if (placeholder != 0) setPlaceholder(placeholder)
    }
}
