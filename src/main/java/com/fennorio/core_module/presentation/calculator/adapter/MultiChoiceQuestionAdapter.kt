/*
 * Shows a multiple-choice question as a checkbox list, with an optional extra "other" answer added
 * as the last row. onBindViewHolder gives each view holder a lambda that updates
 * currentAnswerPositions and checkedBoxes and then reports to the constructor callback. The view
 * holders restore check state from that set and from the answers returned by answersProvider. The
 * other row and the regular rows exclude each other: checking one side unchecks the tracked boxes
 * of the other side and posts a redraw of the rows affected. getSelectedItems turns the stored
 * positions back into models.
 */
package com.fennorio.core_module.presentation.calculator.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.parts.CheckableItemBinding
import com.fennorio.core_module.R
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentQuestionAnswerDomainModel
import java.util.concurrent.ConcurrentHashMap

/**
 * callback receives (unchecked, any position still selected, toggled item): the first flag is
 * false when a box was checked and true when it was unchecked.
 */
class MultiChoiceQuestionAdapter(
    private val answersProvider: () -> List<QuestionAnswerDomainModel>?,
    private val callback: (Boolean, Boolean, ContentQuestionAnswerDomainModel) -> Unit
) : ListAdapter<ContentQuestionAnswerDomainModel, RecyclerView.ViewHolder>(
    ContentQuestionAnswerDomainModel.Companion.DiffCallback()
) {
    /**
     * Adapter positions of checked rows, as captured when each row was bound; the other row is
     * stored as itemCount - 1.
     */
    private var currentAnswerPositions = HashSet<Int>()
    /**
     * Null means there is no extra row; getItemCount, getItemViewType and getSelectedItems all
     * depend on it.
     */
    private var otherItem: ContentQuestionAnswerDomainModel? = null
    /**
     * Checkbox views that are currently checked, mapped to the model each one shows; used to
     * uncheck the boxes on the other side of the exclusion rule.
     */
    private var checkedBoxes = ConcurrentHashMap<CheckBox, ContentQuestionAnswerDomainModel>()

    // The optional other item is shown as an extra row after the list items.
    override fun getItemCount(): Int =
        if (otherItem != null) super.getItemCount() + 1 else super.getItemCount()

    /**
     * With an other item, the last position gets checkable_item, for example position 3 when there
     * are 3 list items and the count is 4; every other position gets checkable_answer_item. The
     * layout ids also serve as view types in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        otherItem?.let {
            if (position == itemCount - 1) {
                R.layout.checkable_item
            } else {
                R.layout.checkable_answer_item
            }
        } ?: R.layout.checkable_answer_item

    /**
     * Result order follows HashSet iteration, not row order. Example: with two list items plus an
     * other item, positions {0, 2} yield the first list item and the other item.
     */
    fun getSelectedItems(): ArrayList<ContentQuestionAnswerDomainModel> {
        val selectedItems = arrayListOf<ContentQuestionAnswerDomainModel>()
        currentAnswerPositions.forEach { position ->
            otherItem?.let {
                if (position == itemCount - 1)
                    selectedItems.add(it)
                else
                    selectedItems.add(getItem(position))
            } ?: run {
                selectedItems.add(getItem(position))
            }
        }
        return selectedItems
    }

    /**
     * Sends no change notification, so RecyclerView sees the new count and view types only after a
     * later refresh.
     */
    fun setOtherItem(item: ContentQuestionAnswerDomainModel?) {
        otherItem = item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MultiChoiceItemViewHolder) {
            holder.bind(
                getItem(position),
                answersProvider
            ) { checkbox, item, isChecked ->
                if (isChecked) {
                    // position is the value passed to this onBindViewHolder call, captured by the
                    // lambda.
                    currentAnswerPositions.add(position)
                    // false means a box was checked; the second argument tells whether any
                    // position is still selected.
                    callback.invoke(false, currentAnswerPositions.isNotEmpty(), item)
                    checkedBoxes[checkbox] = item
                    // selecting a regular answer deselects the other item
                    checkedBoxes.forEach {
                        // Finds the other item's box by matching text, not identity. The redraw is
                        // posted so that notifyItemChanged runs after the current callback,
                        // because RecyclerView rejects change notifications while it is computing
                        // layout or binding.
                        if (it.value.text == otherItem?.text) {
                            it.key.isChecked = false
                            holder.itemView.post(Runnable {
                                notifyItemChanged(itemCount - 1)
                            })
                        }
                    }
                    // Drops the other row's position so that getSelectedItems no longer returns
                    // it.
                    otherItem?.let {
                        if (currentAnswerPositions.contains(itemCount - 1))
                            currentAnswerPositions.remove(itemCount - 1)
                    }
                } else {
                    currentAnswerPositions.remove(position)
                    checkedBoxes.remove(checkbox)
                    callback.invoke(true, currentAnswerPositions.isNotEmpty(), item)
                }
            }
        } else if (holder is OtherAnswerViewHolder) {
            otherItem?.let {
                holder.bind(
                    it,
                    answersProvider
                ) { checkbox, item, isChecked ->
                    if (isChecked) {
                        // selecting the other item deselects all regular answers
                        currentAnswerPositions.clear()
                        // After the clear, this is the only position left, the last row.
                        currentAnswerPositions.add(position)
                        checkedBoxes.forEach {
                            // Compares by model equality. Each regular box is unchecked, and a
                            // redraw of rows 0 up to itemCount - 1 is posted once for every box
                            // unchecked.
                            if (it.value != otherItem) {
                                it.key.isChecked = false
                                holder.itemView.post(Runnable {
                                    notifyItemRangeChanged(0, itemCount - 1)
                                })
                            }
                        }
                        // Rebuilds the map so that only the other item's checkbox is tracked.
                        checkedBoxes.clear()
                        checkedBoxes[checkbox] = item
                        callback.invoke(false, currentAnswerPositions.isNotEmpty(), item)
                    } else {
                        currentAnswerPositions.remove(position)
                        checkedBoxes.remove(checkbox)
                        callback.invoke(true, currentAnswerPositions.isNotEmpty(), item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.checkable_item -> {
                val binding = CheckableItemBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.checkable_item,
                        parent,
                        false
                    )
                )
                return OtherAnswerViewHolder(
                    binding
                )
            }
            R.layout.checkable_answer_item -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.checkable_answer_item,
                    parent,
                    false
                )
                // missingId records which lookup failed, so the exception names the absent view:
                // it starts as the checkbox and moves to textView once the checkbox is found.
                var missingId = R.id.checkbox
                val checkbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox)
                if (checkbox != null) {
                    missingId = R.id.textView
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
                    if (textView != null) {
                        return MultiChoiceItemViewHolder(
                            CheckableItemBinding(view as ConstraintLayout, checkbox, textView, 0)
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * Inner so that bind can read and update the adapter's currentAnswerPositions and
     * checkedBoxes.
     */
    inner class MultiChoiceItemViewHolder(
        private val binding: CheckableItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            model: ContentQuestionAnswerDomainModel,
            currentAnswerForQuestion: () -> List<QuestionAnswerDomainModel>?,
            callback: (CheckBox, ContentQuestionAnswerDomainModel, Boolean) -> Unit
        ) {
            binding.textView.text = model.text
            // Detaching the listener first means that restoring the saved state below does not
            // report a change through callback.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = layoutPosition in currentAnswerPositions
            // Keeps checkedBoxes in line with the restored state, because a recycled checkbox view
            // may still be a key from an earlier row.
            if (binding.checkbox.isChecked) checkedBoxes[binding.checkbox] = model else checkedBoxes.remove(binding.checkbox)
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                callback.invoke(binding.checkbox, model, isChecked)
            }
            // A tap toggles isChecked, which runs the listener, so row taps and direct checkbox
            // presses take the same path.
            binding.root.setOnClickListener {
                binding.checkbox.isChecked = !binding.checkbox.isChecked
            }
            // A provider answer whose non-null answerId equals this model's answerId forces the
            // box on and reports it as checked.
            currentAnswerForQuestion()?.forEach {
                if (it.answerId != null && it.answerId == model.answerId) {
                    binding.checkbox.isChecked = true
                    callback.invoke(binding.checkbox, model, binding.checkbox.isChecked)
                }
            }
        }
    }

    /**
     * Not inner, so it cannot reach the adapter's state; its box is set only by the provider check
     * below or by user taps.
     */
    class OtherAnswerViewHolder(
        private val binding: CheckableItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            model: ContentQuestionAnswerDomainModel,
            currentAnswerForQuestion: () -> List<QuestionAnswerDomainModel>?,
            callback: (CheckBox, ContentQuestionAnswerDomainModel, Boolean) -> Unit
        ) {
            binding.textView.text = model.text
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                callback.invoke(binding.checkbox, model, isChecked)
            }
            binding.root.setOnClickListener {
                binding.checkbox.isChecked = !binding.checkbox.isChecked
            }
            currentAnswerForQuestion()?.forEach {
                if (it.answerId != null && it.answerId == model.answerId) {
                    binding.checkbox.isChecked = true
                    callback.invoke(binding.checkbox, model, binding.checkbox.isChecked)
                }
            }
        }
    }
}
