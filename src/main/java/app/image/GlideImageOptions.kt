package app.image

import f2.d_2
import java.util.concurrent.TimeUnit

class GlideImageOptions : ImageOptions {

    private var requestOptions = d_2()

    override fun setPlaceholder(resourceId: Int) {
        requestOptions = requestOptions.S(resourceId) as d_2
    }

    override fun setSignature() {
        // The signature key changes once a week
        requestOptions =
            requestOptions.W(i2.d_2(System.currentTimeMillis() / TimeUnit.DAYS.toMillis(7L))) as d_2
    }

    override fun setError() {
        requestOptions = requestOptions.h(2131230904) as d_2
    }

    override fun setCenterCrop() {
        requestOptions = requestOptions.c() as d_2
    }

    fun getRequestOptions(): d_2 {
        // M() is applied to the stored options on every call, not to a copy, so repeated calls act
        // on the same instance.
        return requestOptions.apply { M() }
    }
}
