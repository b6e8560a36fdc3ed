/*
 * Accumulates Glide request settings by storing each RequestOptions the setters get back, and
 * hands them out locked.
 */
package app.image

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.concurrent.TimeUnit

class GlideImageOptions : ImageOptions {

    private var requestOptions = RequestOptions()

    var crossfade = false

    override fun setPlaceholder(resourceId: Int) {
        requestOptions = requestOptions.placeholder(resourceId)
    }

    /**
     * Integer division gives one key for each 7-day span, and a new key makes Glide skip the
     * images it cached under the old one.
     */
    override fun setSignature() {
        // The signature key changes once a week
        requestOptions =
            requestOptions.signature(ObjectKey(System.currentTimeMillis() / TimeUnit.DAYS.toMillis(7L)))
    }

    override fun setError() {
        requestOptions = requestOptions.error(2131230904)
    }

    override fun setCenterCrop() {
        requestOptions = requestOptions.centerCrop()
    }

    /**
     * Call every setter before this, because lock() marks the stored instance itself and Glide
     * refuses to modify locked options.
     */
    fun getRequestOptions(): RequestOptions {
        return requestOptions.apply { lock() }
    }
}
