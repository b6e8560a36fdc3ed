// Stand-in for Stripe's card form views (billing UI, not served here): the classes and the focus handlers the app's FocusChangeDispatcher names; the stand-in has no card validation, so a focus change shows nothing.
package com.stripe.android.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/**
 * These edit texts add no card formatting or checks to AppCompatEditText.
 */
open class StripeEditText(context: Context) : AppCompatEditText(context) {
    companion object {
        @JvmStatic
        fun b(view: StripeEditText, focused: View, hasFocus: Boolean) {}
    }
}

class CardNumberEditText(context: Context) : StripeEditText(context) {
    companion object {
        @JvmStatic
        fun d(view: CardNumberEditText, focused: View, hasFocus: Boolean) {}
    }
}

class CvcEditText(context: Context) : StripeEditText(context) {
    companion object {
        @JvmStatic
        fun c(view: CvcEditText, focused: View, hasFocus: Boolean) {}
    }
}

class ExpiryDateEditText(context: Context) : StripeEditText(context) {
    companion object {
        @JvmStatic
        fun c(view: ExpiryDateEditText, focused: View, hasFocus: Boolean) {}
    }
}

class CardFormView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun a(view: CardFormView, focused: View, hasFocus: Boolean) {}
    }
}

class CountryTextInputLayout(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun c(view: CountryTextInputLayout, focused: View, hasFocus: Boolean) {}
    }
}
