/*
 * Handles clicks for a calculator question. Action 0 focuses the answer input and opens the soft
 * keyboard; any other action value asks the fragment to increment the answer.
 */
package w4

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.binding.parts.ScrollContentBinding
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionFragment
import com.fennorio.onboarding.presentation.calculator.field
import com.fennorio.onboarding.presentation.calculator.input

class CalculatorQuestionClickListener(
    val action: Int,
    val binding: ScrollContentBinding,
    val fragment: CalculatorQuestionFragment
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Focus the input field and bring up the keyboard
                val field = binding.input.field
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val context = fragment.requireContext()
                // Focus is requested first because showSoftInput acts on the view that holds input
                // focus.
                field.requestFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(field, 0)
            }

            else -> CalculatorQuestionFragment.incrementAnswer(binding, fragment)
        }
    }
}
