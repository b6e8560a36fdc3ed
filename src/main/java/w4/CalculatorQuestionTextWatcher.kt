/*
 * On every text change, refreshes a calculator field's state through the fragment, passing the
 * position given at construction; the before and after callbacks do nothing.
 */
package w4

import android.text.Editable
import android.text.TextWatcher
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionFragment

class CalculatorQuestionTextWatcher(val position: Int, val fragment: CalculatorQuestionFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        CalculatorQuestionFragment.refreshFieldState(position, fragment)
    }
    override fun afterTextChanged(s: Editable?) {}
}
