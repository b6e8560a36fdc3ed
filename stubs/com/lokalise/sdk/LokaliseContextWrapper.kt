// Stand-in for Lokalise's context wrapper (over-the-air strings, not served): wraps nothing, the app's own resources serve.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(base: Context): Context = base
}
