// Stand-in for Stripe's servers' side of a confirmed intent: tells the backend's webhook (at the setting fennorio.server.url) that the intent succeeded.
package com.stripe.android

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal object StripeNotice {
    /** Posts {id, created} for the intent of the client secret; off the main thread, and waits for the answer. */
    fun succeeded(clientSecret: String) {
        val base = System.getProperty("fennorio.server.url") ?: return
        // Unlike Stripe's own webhook calls, this post carries no signature header and only the id
        // and created fields.
        val body = "{\"id\":\"${clientSecret.substringBefore("_secret")}\",\"created\":${System.currentTimeMillis() / 1000}}"
        val request = Request.Builder().url(base + "payments/webhook")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        val thread = Thread { runCatching { OkHttpClient().newCall(request).execute().close() } }
        thread.start()
        thread.join()
    }
}
