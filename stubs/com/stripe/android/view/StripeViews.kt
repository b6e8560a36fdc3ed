// Stand-in for Stripe's card-entry views (billing SDK): the view types and the focus handlers that the app's focus dispatcher calls; none is shown here.
package com.stripe.android.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

open class StripeEditText(context: Context) : EditText(context) {
    companion object {
        @JvmStatic
        fun b(target: StripeEditText, view: View, hasFocus: Boolean) {
        }
    }
}

class CardNumberEditText(context: Context) : StripeEditText(context) {
    companion object {
        @JvmStatic
        fun d(target: CardNumberEditText, view: View, hasFocus: Boolean) {
        }
    }
}

class CvcEditText(context: Context) : StripeEditText(context) {
    companion object {
        @JvmStatic
        fun c(target: CvcEditText, view: View, hasFocus: Boolean) {
        }
    }
}

class ExpiryDateEditText(context: Context) : StripeEditText(context) {
    companion object {
        @JvmStatic
        fun c(target: ExpiryDateEditText, view: View, hasFocus: Boolean) {
        }
    }
}

class CountryTextInputLayout(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun c(target: CountryTextInputLayout, view: View, hasFocus: Boolean) {
        }
    }
}

class CardFormView(context: Context) : LinearLayout(context) {
    companion object {
        @JvmStatic
        fun a(target: CardFormView, view: View, hasFocus: Boolean) {
        }
    }
}
