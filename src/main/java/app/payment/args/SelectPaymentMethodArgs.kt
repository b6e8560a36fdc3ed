/*
 * A missing "price" key reads as null, since Bundle.getString returns null then, and amount()
 * passes that null on.
 */
package app.payment.args

import android.os.Bundle
import androidx.navigation.NavArgs

// The payment-method sheet's argument: the price that the overview hands on under "price".
data class SelectPaymentMethodArgs(val price: String?) : NavArgs {

    fun amount(): String? = price

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectPaymentMethodArgs = SelectPaymentMethodArgs(bundle.getString("price"))
    }
}
