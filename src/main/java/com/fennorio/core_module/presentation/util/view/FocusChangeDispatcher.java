/*
 * Forwards a view's focus change to a static handler chosen by the integer kind fixed at
 * construction. The handler gets the stored target and the focus flag, and for kinds other than 0
 * also the view whose focus changed.
 */
package com.fennorio.core_module.presentation.util.view;

import android.view.View;

import com.stripe.android.view.CardFormView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;

// Routes focus changes to the handler of the view type selected by kind.
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    /**
     * Values 0 to 5 each pick one view type; any other value falls to the StripeEditText branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type the kind selects: onFocusChange casts without checking, so a
     * mismatch throws ClassCastException when focus changes.
     */
    public final View target;

    public FocusChangeDispatcher(int i, View view) {
        this.kind = i;
        this.target = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the view argument.
                FennoRioInputField.onFocusChanged((FennoRioInputField) this.target, hasFocus);
                return;
            case 1:
                CardFormView.a((CardFormView) this.target, view, hasFocus);
                return;
            case 2:
                CardNumberEditText.d((CardNumberEditText) this.target, view, hasFocus);
                return;
            case 3:
                CountryTextInputLayout.c((CountryTextInputLayout) this.target, view, hasFocus);
                return;
            case 4:
                CvcEditText.c((CvcEditText) this.target, view, hasFocus);
                return;
            case 5:
                ExpiryDateEditText.c((ExpiryDateEditText) this.target, view, hasFocus);
                return;
            // Reached for any kind outside 0 to 5, e.g. 6 or -1.
            default:
                StripeEditText.b((StripeEditText) this.target, view, hasFocus);
                return;
        }
    }
}
