/*
 * Shows a single-choice question as a list of checkable rows in which only one box stays checked.
 * selectedPair remembers the checked checkbox view and its model. The selection callback passed to
 * each bind unchecks the previous box when another one is chosen, and the click callback tells
 * selectionListener whether the remembered box is checked. Each bind also styles its row as
 * selected or unselected by comparing it with the single answer from answersProvider, and
 * selectedItem exposes the model of the remembered pair.
 */
package com.fennorio.core_module.presentation.calculator.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.parts.CheckableItemBinding
import com.fennorio.core_module.R
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentQuestionAnswerDomainModel
import listeners.SingleChoiceListener

class SingleChoiceQuestionAdapter(
    private val selectionListener: (Boolean) -> Unit,
    private val answersProvider: () -> QuestionAnswerDomainModel?
) : ListAdapter<ContentQuestionAnswerDomainModel, RecyclerView.ViewHolder>(
    ContentQuestionAnswerDomainModel.Companion.DiffCallback()
) {

    /**
     * Left unchanged when the same box is unchecked, so selectedItem can still return that model
     * while the box is off.
     */
    var selectedPair: Pair<CheckBox, ContentQuestionAnswerDomainModel>? = null

    val selectedItem: ContentQuestionAnswerDomainModel?
        get() = selectedPair?.second

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds only this holder type, so the cast holds for every holder it
        // creates.
        val viewHolder = holder as SingleChoiceViewHolder

        val item = getItem(position)
        viewHolder.bind(
            model = item,
            currentAnswerForQuestion = answersProvider,
            selectionCallback = { checkbox: CheckBox, item: ContentQuestionAnswerDomainModel ->
                // only one answer can be selected at a time
                if (checkbox != selectedPair?.first) {
                    // Example: with A checked, checking B unchecks A's box and records B's
                    // checkbox together with B's model.
                    selectedPair?.first?.isChecked = false
                    selectedPair = checkbox to item
                } else if (checkbox.isChecked) {
                    // When the same box is checked again, the pair is recorded again with the
                    // model from this bind.
                    selectedPair = checkbox to item
                }
            },
            clickCallback = {
                val isSelected = selectedPair?.first?.isChecked ?: false
                selectionListener(isSelected)
            })
    }

    /**
     * Every row inflates checkable_item; viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CheckableItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.checkable_item,
                parent,
                false
            )
        )
        return SingleChoiceViewHolder(binding)
    }

    /**
     * Inner so that SingleChoiceListener can be given this adapter instance.
     */
    inner class SingleChoiceViewHolder(
        private val binding: CheckableItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            model: ContentQuestionAnswerDomainModel,
            currentAnswerForQuestion: () -> QuestionAnswerDomainModel?,
            selectionCallback: (CheckBox, ContentQuestionAnswerDomainModel) -> Unit,
            clickCallback: (() -> Unit)
        ) {
            binding.textView.text = model.text
            // The listener is attached before the provider state below is applied, so any change
            // made there also reaches SingleChoiceListener.
            binding.checkbox.setOnCheckedChangeListener(
                SingleChoiceListener(
                    callback = selectionCallback,
                    binding = binding,
                    model = model,
                    adapter = this@SingleChoiceQuestionAdapter,
                    clickCallback = clickCallback
                )
            )
            // A row click checks the row's box, then clickCallback reports the selection state.
            binding.root.setOnClickListener {
                // Sets the box to true rather than toggling it, so a row tap never unchecks a row.
                binding.checkbox.isChecked = true
                clickCallback()
            }
            // When the provider returns null, the row is bound as unselected so a recycled view
            // does not keep the state a previous bind set.
            currentAnswerForQuestion().run {
                // Both answerIds must be non-null and equal; if the saved answer's answerId is
                // null, the row stays unselected.
                if (this?.answerId != null && this?.answerId == model.answerId) {
                    binding.checkbox.isChecked = true
                    binding.root.setBackgroundResource(R.drawable.background_selected)
                    // Selected rows get background_selected with white text; other rows get
                    // background_selection with pure_white text.
                    binding.textView.setTextColor(
                        ResourcesCompat.getColor(
                            binding.root.resources,
                            R.color.white,
                            binding.root.context.theme
                        )
                    )
                } else {
                    binding.checkbox.isChecked = false
                    binding.root.setBackgroundResource(R.drawable.background_selection)
                    binding.textView.setTextColor(
                        ResourcesCompat.getColor(
                            binding.root.resources,
                            R.color.pure_white,
                            binding.root.context.theme
                        )
                    )
                }
            }
        }
    }

}

// The binding names its checkbox checkBox; the calculator's adapters call it checkbox.
internal val CheckableItemBinding.checkbox: CheckBox get() = checkBox
