/*
 * One LiveData Observer class that routes each change by tag, with any tag other than 0 or 1
 * taking the last branch. The tag must match the runtime types of target and signal, because each
 * branch casts them and a mismatch throws ClassCastException.
 */
package com.fennorio.core_module.presentation.util.binding

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.stripe.android.model.BankStatuses
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.AddPaymentMethodFpxView

class DispatchingObserver(@JvmField val tag: Int, @JvmField val target: Any?) : Observer<Any?> {

    override fun onChanged(signal: Any?) {
        when (tag) {
            // Tag 0 treats the signal as a possibly null LifecycleOwner and, when present,
            // attaches an observer built around the delegate to its lifecycle; null signals are
            // ignored.
            0 -> {
                val delegate = target as FragmentViewBindingDelegate<*>
                val owner = signal as LifecycleOwner?
                if (owner != null) {
                    owner.lifecycle.addObserver(
                        `FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1`(delegate)
                    )
                }
            }
            1 -> ChallengeFragment.e(target as ImageView, signal as Bitmap)
            else -> AddPaymentMethodFpxView.a(target as AddPaymentMethodFpxView, signal as BankStatuses)
        }
    }

}
