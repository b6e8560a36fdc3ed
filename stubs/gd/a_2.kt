// Timber under its obfuscated name (gd.a_2, whose `a` is the Forest that logs): hands on to the served Timber.
package gd

import timber.log.Timber

class a_2 {
    companion object {
        @JvmField
        val a = Forest
    }

    object Forest {
        fun e(message: String) = Timber.d(message)

        fun c(throwable: Throwable) = Timber.e(throwable)
    }
}
