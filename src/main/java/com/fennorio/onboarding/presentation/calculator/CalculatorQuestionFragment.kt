/*
 * Shows one question of the footprint calculator as a page, reading its text, images, group colour
 * and answer options from the question list in a view model shared with the activity. The page
 * finds its position by asking the view model for the index tied to its random instance id, once
 * in onViewCreated and again in onResume. It takes one of three forms: a single-choice list that
 * submits on tap, a multi-choice list submitted by Next, or a numeric field with plus and minus
 * buttons and an "other" checkbox. Each submission is tracked as either a first-time pass or a
 * recalculation and then handed to the view model.
 */
package com.fennorio.onboarding.presentation.calculator

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennorio.core_module.databinding.CalculatorPersonalisedQuestionsItemViewBinding
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentQuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import com.fennorio.core_module.presentation.calculator.adapter.MultiChoiceQuestionAdapter
import com.fennorio.core_module.presentation.calculator.adapter.SingleChoiceQuestionAdapter
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.onboarding.R
import app.binding.parts.CheckableItemBinding
import androidx.navigation.fragment.findNavController
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import com.fennorio.core_module.presentation.util.extension.signature
import logging.Logger
import app.binding.parts.ScrollContentBinding
import util.ActivityUtils
import java.math.BigDecimal
import java.util.UUID

// Layout backing CalculatorPersonalisedQuestionsItemViewBinding
class CalculatorQuestionFragment : Fragment(R.layout.calculator_personalised_questions_item_view) {

    /**
     * Position of this page in viewModel.questions. It stays null until indexOfQuestion resolves
     * it, and every lookup through it then yields null.
     */
    private var questionIndex: Int? = null

    // Shared with the hosting activity so every question page sees the same answers
    private val viewModel: CalculatorQuestionsViewModel by createViewModelLazy(
        CalculatorQuestionsViewModel::class,
        { requireActivity().viewModelStore },
        { QuestionViewModelFactory(this) }
    )

    /**
     * Bound to the fragment's view, so it is only read from onViewCreated onward and from click
     * listeners set there.
     */
    private val binding by FragmentViewBindingDelegate(this, CalculatorPersonalisedQuestionsItemViewBinding::bind)

    /**
     * Nullable because arguments may be absent. When it is null, neither tracking branch runs, but
     * the answer is still saved.
     */
    private val isForRecalculate by lazy { arguments?.getBoolean(IS_FOR_RECALCULATE_ARG) }

    /**
     * A random Long with its sign bit masked off, so it is never negative. The view model maps it
     * to a question index.
     */
    val instanceId = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE

    /**
     * Created on first use in single-choice mode. A tap on a row submits the page straight away,
     * because that mode hides the Next button.
     */
    private val singleChoiceAdapter by lazy {
        // The selection listener tracks the tap, then saveAnswer reads the adapter's selectedItem.
        // This depends on the adapter having recorded the selection before it calls the listener.
        // answersProvider lets rows show the answer saved for this index.
        SingleChoiceQuestionAdapter(
            selectionListener = {
                hideKeyboard()

                val question = questionIndex?.let { viewModel.questions?.get(it) }
                if (isForRecalculate == true) {
                    // Recalculation and first-time runs are tracked through different calls. Only
                    // the first-time call also receives the total question count.
                    viewModel.trackNextButtonRecalculate(
                        question?.question,
                        questionIndex,
                        QuestionAnswerDomainModel().value.toString()
                    )
                } else if (isForRecalculate == false) {
                    viewModel.trackNextButtonFirstTime(
                        question?.question,
                        questionIndex,
                        viewModel.questions?.size,
                        QuestionAnswerDomainModel().value.toString()
                    )
                }
                saveAnswer(question)
            }, answersProvider = {
                viewModel.findSavedAnswer(questionIndex)
            })
    }

    /**
     * Created on first use in multi-choice mode. The callback's isEnabled value decides whether
     * Next is clickable.
     */
    private val multiChoiceAdapter by lazy {
        MultiChoiceQuestionAdapter(answersProvider = {
            viewModel.findAnswersForQuestion(questionIndex)
        }, callback = { isSelected, isEnabled, item ->
            binding.next.isEnabled = isEnabled
            if (isSelected) {
                // When the callback reports an item as selected, any stored answer with the same
                // answerId is removed from the shared answers. This prevents a duplicate entry for
                // that option before the selected items are submitted.
                viewModel.answers.removeIf { answer ->
                    answer.answerId == item.answerId
                }
            }
        })
    }

    /**
     * Fills the page from the question at questionIndex, then sets up whichever answer form it
     * needs. When the index or question is null, every text and image is given null, and the page
     * falls back to single-choice mode with an empty list.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The index is fetched here and again in onResume. Everything below depends on it
            // being resolved first.
            questionIndex = viewModel.indexOfQuestion(
                instanceId
            )
            val question = questionIndex?.let { viewModel.questions?.get(it) }

            subtitleView.text = question?.question
            titleView.text = question?.group?.name

            // The main image gets an extra transformation. The group image only gets the
            // signature.
            image.loadFromContentful(question?.image?.file?.url, true) {
                signature()
                applyTransformation()
            }
            groupImage.loadFromContentful(question?.group?.image?.file?.url) {
                signature()
            }
            // The group colour tints the content background. A colour string that parseColor
            // rejects is logged and replaced by white rather than crashing the page.
            question?.group?.colour?.let {
                (contentLayout.background as GradientDrawable).setTint(
                    try {
                        Color.parseColor(it)
                    } catch (e: Exception) {
                        Logger.instance.error(e)
                        Color.WHITE
                    }
                )
            }

            // Missing answer flags count as false, so a question without an answer block is shown
            // as single choice.
            val isInputMode = question?.answer?.input ?: false
            val isMultipleSelection = question?.answer?.multipleChoice ?: false

            if (isInputMode.not()) {
                recyclerView.show()
            } else {
                recyclerView.hide()
            }
            if (isInputMode.not()) {
                input.constraintRoot.setVisibilityOf(View.GONE)
            } else {
                input.constraintRoot.show()
            }
            // Multi choice: Next starts disabled until the adapter's callback enables it. The skip
            // answer is handed over separately as the "other" item instead of being added to the
            // list.
            if (isInputMode.not() && isMultipleSelection) {
                next.isEnabled = false
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = multiChoiceAdapter
                    question?.answer?.skip?.let { multiChoiceAdapter.setOtherItem(it) }
                    multiChoiceAdapter.submitList(question?.answer?.answers)

                }
            } else if (isInputMode.not()) {
                // Single choice: Next is hidden because tapping a row submits. The skip answer is
                // appended as the last ordinary row.
                next.setVisibilityOf(View.GONE)
                next.isEnabled = false
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = singleChoiceAdapter
                    var answers = question?.answer?.answers?.toMutableList()
                    val skipped = question?.answer?.skip
                    if (skipped != null) {
                        answers?.add(skipped)
                    }

                    singleChoiceAdapter.submitList(answers)
                }
            } else {
                // The minimum is cut to an Int. For example, a minValue of 3.7 gives 3, the field
                // starts at "3", and the minus button does nothing until the value is above 3.
                val defaultValue = question?.answer?.minValue?.toInt() ?: 0
                setInputText(defaultValue.toString())

                // The plus button only acts while the field is enabled. Text that is not an
                // integer becomes "1".
                input.secondaryView.setOnClickListener {
                    if ((input.field as EditText).isEnabled) {
                        setInputText(
                            ((binding.input.field as EditText).text.toString()
                                .toIntOrNull()?.plus(1)
                                ?: 1).toString()
                        )
                    }
                }

                (input.field as EditText).doAfterTextChanged {
                    // The listener is attached after the first setInputText, so it runs for later
                    // edits, button presses and the restored answer.
                    updateInputState(defaultValue)
                }

                (input.extraView as CheckableItemBinding).apply {
                    // The "other" row shows the skip answer's words.
                    textView.text = question?.answer?.skip?.text
                    // A tap anywhere on the row toggles the checkbox, and that tap runs the
                    // checked-change listener below.
                    rootLayout.setOnClickListener {
                        checkBox.isChecked = checkBox.isChecked.not()
                    }
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        // Checked and unchecked backgrounds of the "other" option
                        if (isChecked) {
                            rootLayout.setBackgroundResource(R.drawable.background_selected)
                        } else {
                            rootLayout.setBackgroundResource(R.drawable.background_selection)
                        }
                        // Checking "other" disables the number field and enables Next through
                        // updateInputState.
                        updateInputState(defaultValue)
                    }
                }

                // The minus button acts only when the value is above the minimum, and it never
                // goes below 0. For example, with a minimum of 0, "1" becomes "0" and a further
                // press does nothing.
                input.tertiaryView.setOnClickListener {
                    val currentValue =
                        (input.field as EditText).text.toString().toIntOrNull() ?: 0
                    if ((input.field as EditText).isEnabled && currentValue > defaultValue) {
                        setInputText(
                            (maxOf(
                                (binding.input.field as EditText).text.toString()
                                    .toIntOrNull()?.minus(1)
                                    ?: 0, 0
                            )).toString()
                        )
                    }
                }

                // A tap on the label puts the cursor at the end of the field's text.
                input.subtitleView.setOnClickListener {
                    (binding.input.field as EditText).setSelection((binding.input.field as EditText).text.toString().length)
                }

                // A saved answer overrides the default. This runs last, so the text listener above
                // also updates Next and the field for it.
                viewModel.findSavedAnswer(questionIndex)?.value?.let {
                    setInputText(it.toString())
                }
            }

            // The top image works as back navigation for this index, and does nothing if the index
            // is unresolved.
            imageTop.setOnClickListener {
                questionIndex?.let {
                    viewModel.onBack(it)
                }
            }

            // The mode is worked out again from the current question on each tap, rather than
            // taken from the values above.
            next.setOnClickListener {
                hideKeyboard()

                val question = questionIndex?.let { viewModel.questions?.get(it) }
                val isInputMode = question?.answer?.input ?: false
                val isMultipleSelection = question?.answer?.multipleChoice ?: false
                if (isInputMode.not() && isMultipleSelection) {
                    if (isForRecalculate == true) {
                        viewModel.trackNextButtonRecalculate(
                            question?.question,
                            questionIndex,
                            ContentQuestionAnswerDomainModel().value.toString()
                        )
                    } else if (isForRecalculate == false) {
                        viewModel.trackNextButtonFirstTime(
                            question?.question,
                            questionIndex,
                            viewModel.questions?.size,
                            ContentQuestionAnswerDomainModel().value.toString()
                        )
                    }

                    // Each selected item becomes its own answer record. Every record shares this
                    // question's text, group, category, colour and questionId.
                    viewModel.onNextWithMultipleAnswers(
                        multiChoiceAdapter.getSelectedItems().map {
                            QuestionAnswerDomainModel(
                                question = question?.question,
                                group = question?.group?.name,
                                answerId = it.answerId,
                                category = question?.category?.title,
                                groupColour = question?.group?.colour,
                                value = it.value,
                                relatedQuestions = it.relatedQuestions,
                                questionId = question?.answer?.questionId,
                                text = it.text,
                            )
                        }
                    )
                } else if (isInputMode.not()) {
                    if (isForRecalculate == true) {
                        viewModel.trackNextButtonRecalculate(
                            question?.question, questionIndex, QuestionAnswerDomainModel().value.toString()
                        )
                    } else if (isForRecalculate == false) {
                        viewModel.trackNextButtonFirstTime(
                            question?.question,
                            questionIndex,
                            viewModel.questions?.size,
                            QuestionAnswerDomainModel().value.toString()
                        )
                    }
                    // Same path as a row tap in single-choice mode: the adapter's current
                    // selection is saved.
                    saveAnswer(question)
                } else {
                    // The raw text is tracked even when "other" is checked.
                    val valueInput = (input.field as EditText).text.toString()
                    val otherIsChecked =
                        (input.extraView as CheckableItemBinding).checkBox.isChecked
                    if (isForRecalculate == true) {
                        viewModel.trackNextButtonRecalculate(
                            question?.question, questionIndex, valueInput
                        )
                    } else if (isForRecalculate == false) {
                        viewModel.trackNextButtonFirstTime(
                            question?.question,
                            questionIndex,
                            viewModel.questions?.size,
                            valueInput
                        )
                    }

                    // With "other" checked, the skip answer's id, value, related questions and
                    // text are sent, and the typed number is ignored. Otherwise only the number is
                    // sent, parsed as a BigDecimal, and the id, related questions and text are
                    // null.
                    viewModel.onNext(
                        QuestionAnswerDomainModel(
                            question = question?.question,
                            group = question?.group?.name,
                            answerId = if (otherIsChecked) question?.answer?.skip?.answerId else null,
                            category = question?.category?.title,
                            groupColour = question?.group?.colour,
                            value = if (otherIsChecked) question?.answer?.skip?.value else BigDecimal(
                                valueInput
                            ),
                            relatedQuestions = if (otherIsChecked) question?.answer?.skip?.relatedQuestions else null,
                            questionId = question?.answer?.questionId,
                            text = if (otherIsChecked) question?.answer?.skip?.text else null
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds an answer from the single-choice adapter's selectedItem and passes it to onNext. With
     * no selection, the answer-specific fields are null.
     */
    private fun saveAnswer(question: FootprintQuestionDomainModel?) {
        viewModel.onNext(
            QuestionAnswerDomainModel(
                question = question?.question,
                group = question?.group?.name,
                answerId = singleChoiceAdapter.selectedItem?.answerId,
                category = question?.category?.title,
                groupColour = question?.group?.colour,
                value = singleChoiceAdapter.selectedItem?.value,
                relatedQuestions = singleChoiceAdapter.selectedItem?.relatedQuestions,
                questionId = question?.answer?.questionId,
                text = singleChoiceAdapter.selectedItem?.text
            )
        )
    }

    /**
     * Refreshes the index, the progress footer and the feedback button each time the page returns
     * to the foreground.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun onResume() {
        super.onResume()

        // Looked up again here, so the footer follows the view model's current mapping for this
        // instance.
        questionIndex = viewModel.indexOfQuestion(instanceId)

        // Example: an index of 2 with 10 questions gives the arguments "3" and "10". An unresolved
        // index or list is formatted as "null".
        binding.apply {
            // Position of this question out of the total count
            footerView.text =
                resources.getString(
                    R.string.calculator_question_progress,
                    (questionIndex?.plus(1)).toString(),
                    (viewModel.questions?.size).toString()
                )
            // The feedback button appears only for recalculation. A null flag hides it.
            if (isForRecalculate == true) {
                imageBottom.show()
            } else {
                imageBottom.hide()
            }
            imageBottom.setOnClickListener {
                // Confirming the popup pops this screen off the navigation back stack.
                CalculatorToolbarPopup.newInstance(
                    title = getString(R.string.feedback),
                    subtitle = getString(R.string.calculator_share_description),
                    action = getString(R.string.calculator_share_action),
                    mainAction = { findNavController().popBackStack() }
                ).show(childFragmentManager, null)

            }
        }
    }

    /**
     * Sets the field's text and moves the cursor to the end, so further typing appends.
     */
    private fun setInputText(value: String) {
        with(binding) {
            (input.field as EditText).setText(
                value, TextView.BufferType.EDITABLE
            )
            // The length is read back from the field after setText, not from the value passed in.
            val length = (input.field as EditText).text.toString().length
            (input.field as EditText).setSelection(length)
        }
    }

    /**
     * Next is enabled when the field holds text whose integer value is at least the minimum, or
     * when "other" is checked. Non-integer text counts as 0. For example, with a minimum of 5, "7"
     * enables Next and "3" does not. Checking "other" disables the field.
     */
    private fun updateInputState(defaultValue: Int) {
        with(binding) {
            val currentValue =
                (input.field as EditText).text.toString().toIntOrNull() ?: 0
            next.isEnabled =
                ((input.field as EditText).text.isNotEmpty() && currentValue >= defaultValue) || (input.extraView as CheckableItemBinding).checkBox.isChecked
            (input.field as EditText).isEnabled =
                (input.extraView as CheckableItemBinding).checkBox.isChecked.not()
        }
    }

    /**
     * Delegates to ActivityUtils with this fragment.
     */
    private fun hideKeyboard() = ActivityUtils.hideKeyboard(this)

    // The "other" row or a typed number submits the page, as Next does.
    internal fun submitAnswer() = binding.next.performClick()

    /**
     * Builds pages with their arguments and exposes helpers that drive a page's input controls
     * from outside.
     */
    companion object Factory {
        // Argument key for the recalculation flag that isForRecalculate reads.
        private const val IS_FOR_RECALCULATE_ARG = "IS_FOR_RECALCULATE_ARG"
        // Argument key for the country model stored by newInstance.
        private const val COUNTRY_ARG = "COUNTRY_ARG"

        /**
         * The country is stored under COUNTRY_ARG next to the recalculate flag.
         */
        // The numeric page's "+" and its field's re-check, for the page's listeners.
        fun incrementAnswer(binding: ScrollContentBinding, fragment: CalculatorQuestionFragment) =
            binding.input.secondaryView.performClick()

        // Works out the minimum for the question at the given position, using 0 when that position
        // is out of range, then re-checks the page's Next and field state against it.
        fun refreshFieldState(position: Int, fragment: CalculatorQuestionFragment) = fragment.updateInputState(
            fragment.viewModel.questions?.getOrNull(position)?.answer?.minValue?.toInt() ?: 0
        )

        // Stores the recalculation flag and the country model as arguments, so they survive the
        // fragment being recreated.
        fun newInstance(
            isForRecalculate: Boolean, countryDomainModel: FootprintByCountryDomainModel
        ): CalculatorQuestionFragment {
            // The fragment is created with the empty constructor, and all of its inputs travel in
            // the arguments bundle.
            return CalculatorQuestionFragment().apply {
                arguments = Bundle().apply {
                    // Read back lazily by isForRecalculate.
                    putBoolean(IS_FOR_RECALCULATE_ARG, isForRecalculate)
                    // Requires FootprintByCountryDomainModel to be Parcelable for putParcelable to
                    // accept it.
                    putParcelable(COUNTRY_ARG, countryDomainModel)
                }
            }
        }
    }
}
