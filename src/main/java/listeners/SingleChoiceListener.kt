/*
 * Keeps a single-choice answer row's look and the adapter's selection in step with its checkbox,
 * and reports taps on the box through clickCallback. One listener is built per row, holding that
 * row's binding and answer model. The rows share one piece of state, the adapter's selectedPair.
 */
package listeners

import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import app.binding.parts.CheckableItemBinding
import com.fennorio.core_module.R
import com.fennorio.core_module.domain.contentful.model.ContentQuestionAnswerDomainModel
import com.fennorio.core_module.presentation.calculator.adapter.SingleChoiceQuestionAdapter

/**
 * A single-choice row's checkbox: checking it makes the row the adapter's one selection and
 * highlights it; unchecking clears the highlight, and the selection when it was this row's.
 */
class SingleChoiceListener(
    private val callback: (android.widget.CheckBox, ContentQuestionAnswerDomainModel) -> Unit,
    private val binding: CheckableItemBinding,
    private val model: ContentQuestionAnswerDomainModel,
    private val adapter: SingleChoiceQuestionAdapter,
    private val clickCallback: () -> Unit
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Making the row the selection is left to the callback, which receives this row's box
            // and answer; this listener itself never sets selectedPair to a value.
            callback(binding.checkBox, model)
        } else if (adapter.selectedPair?.first == binding.checkBox) {
            // Clearing only when the stored box is this row's keeps an unchecked row from erasing
            // a selection that already points at another row.
            adapter.selectedPair = null
        }
        // Background and text colour follow isChecked on every call, including checks made in code
        // during binding, so a recycled row shows its current state.
        binding.root.setBackgroundResource(
            if (isChecked) R.drawable.background_selected else R.drawable.background_selection
        )
        binding.textView.setTextColor(
            ResourcesCompat.getColor(
                binding.root.resources,
                if (isChecked) R.color.white else R.color.pure_white,
                binding.root.context.theme
            )
        )
        // A row click reports once itself; only a tap on the box itself reports here, and a box
        // checked while binding a saved answer reports nothing.
        if (buttonView.isPressed) clickCallback()
    }
}
