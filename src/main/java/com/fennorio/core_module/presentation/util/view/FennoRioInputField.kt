/*
 * A compound text input built from an inflated layout holding an edit text, an error label
 * (titleView), a title label (subtitleView), a footer line, a clickable icon and an action button,
 * all configured from XML attributes. The iconMode attribute picks the input type and the listener
 * fired when the icon is tapped. InputTextWatcher and the static onFocusChanged feed text and
 * focus events back in, and setError and onFocusChanged recolour the footer and title using three
 * colour resources plus the hasError flag. Instance state is saved for this view alone, and the
 * typed text travels in SavedState.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.HideReturnsTransformationMethod
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateMargins
import com.fennorio.core_module.R
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import app.binding.parts.StatusBarScreenBinding
import util.ActivityUtils

class FennoRioInputField(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Called by InputTextWatcher with the full current text on every change.
     */
    var textChangeListener: ((String) -> Unit)? = null
    /**
     * Called from onFocusChanged after the colours have been updated.
     */
    var focusChangeListener: ((Boolean) -> Unit)? = null

    val binding = StatusBarScreenBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    private val editView get() = binding.editView as EditText
    private val subtitleView get() = binding.subtitleView as TextView

    /**
     * These hold colour resource IDs, not colour ints; applyState passes them to
     * setBackgroundResource and setTextColorRes.
     */
    private var focusedStrokeColor = R.color.status_usage_color
    private var errorStrokeColor = R.color.status_required_color
    private var normalStrokeColor = R.color.input_stroke_color
    /**
     * Remembered so that losing focus returns to the error colour instead of the normal one.
     */
    private var hasError = false

    init {
        // Without this, onSaveInstanceState is not called and the text is lost on recreation.
        isSaveEnabled = true
        with(context.obtainStyledAttributes(attrs, R.styleable.FennoRioInputField)) {
            // Defaults to mode 0. Any value other than 0, 1, 2, 3 or 5 makes the when block below
            // throw UnsupportedOperationException.
            val iconMode = getInt(R.styleable.FennoRioInputField_iconMode, 0)
            val title = getString(R.styleable.FennoRioInputField_android_text)
            val hint = getString(R.styleable.FennoRioInputField_android_hint)
            // When true, which is the default, any edit clears a shown error through
            // InputTextWatcher.
            val clearErrorOnChange =
                getBoolean(R.styleable.FennoRioInputField_clearErrorOnChange, true)

            val background = getDrawable(R.styleable.FennoRioInputField_android_background)
            val isEditIconAvailable =
                getBoolean(R.styleable.FennoRioInputField_isBiometricEnabled, false)

            // Despite its name, this value becomes the start margin of subtitleView below; it
            // defaults to 34dp.
            val titleStartMargin = getDimension(
                R.styleable.FennoRioInputField_titleStartMargin,
                ActivityUtils.dpToPx(34),
            )

            // Used as the title label's left margin, with a fixed 14dp top margin and 40dp right
            // margin; it defaults to 34dp.
            val endMargin = getDimension(
                R.styleable.FennoRioInputField_endMargin,
                ActivityUtils.dpToPx(34),
            )

            val titleParams = binding.titleView.layoutParams as ConstraintLayout.LayoutParams
            titleParams.setMargins(
                endMargin.toInt(),
                ActivityUtils.dpToPx(14).toInt(),
                ActivityUtils.dpToPx(40).toInt(),
                0,
            )
            binding.titleView.layoutParams = titleParams
            val subtitleParams = subtitleView.layoutParams as ConstraintLayout.LayoutParams
            subtitleParams.setMargins(titleStartMargin.toInt(), 0, 0, 0)
            subtitleView.layoutParams = subtitleParams

            editView.addTextChangedListener(
                InputTextWatcher(
                    clearErrorOnChange = clearErrorOnChange,
                    iconMode = iconMode,
                    inputField = this@FennoRioInputField,
                    binding = binding,
                ),
            )
            editView.onFocusChangeListener = FocusChangeDispatcher(0, this@FennoRioInputField)

            // The icon view is shown only when a background drawable is supplied in XML.
            if (background != null) {
                binding.backgroundView.show()
            } else {
                binding.backgroundView.setVisibilityOf(GONE)
            }
            background?.let { binding.backgroundView.background = it }
            if (isEditIconAvailable) {
                binding.actionButton.show()
            } else {
                binding.actionButton.setVisibilityOf(GONE)
            }
            if (title?.isNotEmpty() == true) subtitleView.text = title

            // Font loading is skipped in the layout editor preview.
            if (!isInEditMode) {
                editView.typeface =
                    ResourcesCompat.getFont(context, R.font.europa_regular_font_retro)
            }
            // The iconMode attribute selects input type and icon click behaviour
            when (iconMode) {
                // Mode 0 is plain single-line text with capitalised sentences and no suggestions.
                0 -> {
                    editView.setSingleLine(true)
                    editView.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    binding.backgroundView.setOnClickListener(
                        ClearInputClickListener(
                            binding,
                            0,
                        ),
                    )
                }

                // Mode 1 leaves the input type as set in the layout.
                1 -> {
                    editView.setSingleLine(true)

                    binding.backgroundView.setOnClickListener(
                        ClearInputClickListener(binding, 2),
                    )
                }

                // Mode 2 is a password field. The font is set again after the input type because a
                // password input type makes the TextView switch its typeface.
                2 -> {
                    editView.setSingleLine(true)
                    editView.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD

                    if (!isInEditMode) {
                        editView.typeface =
                            ResourcesCompat.getFont(context, R.font.europa_regular_font_retro)
                    }

                    val endIconShowImage =
                        HideReturnsTransformationMethod.getInstance()

                    val maskedPasswordTransformationMethod = MaskedPasswordTransformationMethod()

                    // This is set after inputType, because setting a password input type installs
                    // the standard password transformation; setting it here replaces that one.
                    editView.transformationMethod = maskedPasswordTransformationMethod

                    // Both transformation methods are passed to MultiClickListener, which is
                    // attached to the icon.
                    binding.backgroundView.setOnClickListener(
                        MultiClickListener(0, binding, maskedPasswordTransformationMethod, endIconShowImage),
                    )
                }

                // Mode 3 accepts digits only, at most 7 characters. Assigning filters replaces any
                // filters set earlier.
                3 -> {
                    editView.setSingleLine(true)
                    editView.inputType = InputType.TYPE_CLASS_NUMBER
                    editView.filters = arrayOf(
                        InputFilter.LengthFilter(
                            7,
                        ),
                    )
                    binding.backgroundView.setOnClickListener(
                        ClearInputClickListener(binding, 1),
                    )
                }

                // Mode 5 keeps the layout's input type and adds a 16dp top margin to the edit
                // text.
                5 -> {
                    editView.setSingleLine(true)
                    val params = editView.layoutParams as ConstraintLayout.LayoutParams
                    params.updateMargins(top = ActivityUtils.dpToPx(16).toInt())
                    editView.layoutParams = params
                    binding.backgroundView.setOnClickListener(
                        ClearInputClickListener(binding, 3),
                    )
                }

                else -> throw UnsupportedOperationException()
            }

            hint?.let { applyHint(it) }
            // The typed array is recycled only after every attribute above has been read.
            recycle()
        }
    }

    /**
     * Only this view's own state is restored. Each instance inflates the same child IDs, so if the
     * edit texts restored their own state, several fields on one screen would overwrite each
     * other.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    var inputText: String
        get() = editView.text.toString()

        set(value) = editView.setText(value, TextView.BufferType.EDITABLE)

    fun clearInput() = editView.text.clear()

    fun hasInput() = editView.text.isNotEmpty()

    // The payment screens' names for the members above.
    fun setOnTextChangedListener(listener: (String) -> Unit) {
        textChangeListener = listener
    }

    fun getText(): String = inputText

    fun setText(text: String) {
        inputText = text
    }

    fun clear() = clearInput()

    fun hasError() = hasInput()

    fun setHintText(hint: String) {
        applyHint(hint)
    }

    /**
     * This cast assumes the state came from onSaveInstanceState below. Setting the text fires
     * InputTextWatcher, so a restore also clears the error (when clearErrorOnChange is set) and
     * calls textChangeListener.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        state as SavedState
        super.onRestoreInstanceState(state.superState)
        editView.setText(state.inputText, TextView.BufferType.EDITABLE)
    }

    override fun onSaveInstanceState(): Parcelable =
        SavedState(
            super.onSaveInstanceState(),
            editView.text.toString(),
        )

    /**
     * The parcel holds the parent state first and then the text; SavedStateCreator must read them
     * back in that same order.
     */
    class SavedState(
        private val parentState: Parcelable?,
        val inputText: String,
    ) : View.BaseSavedState(parentState) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(parentState, flags)
            dest.writeString(inputText)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                val parentState = source.readParcelable<Parcelable>(SavedState::class.java.classLoader)
                // The text is never null here because onSaveInstanceState always writes a non-null
                // String.
                return SavedState(parentState, source.readString()!!)
            }

            override fun newArray(size: Int): Array<SavedState?> =
                arrayOfNulls(size)
        }
    }

    fun setTitleText(title: String?) {
        subtitleView.text = title
    }

    /**
     * With showError true, the error colour is applied, and the label is shown only for a
     * non-empty message; a null or empty message keeps the previous label. With false, the colour
     * depends on focus and the label is hidden and emptied, which is what InputTextWatcher calls
     * on every edit.
     */
    fun setError(errorString: String?, showError: Boolean = true) {
        hasError = showError
        if (showError) {
            applyState(errorStrokeColor)

            if (errorString?.isNotEmpty() == true) {
                binding.titleView.show()
                binding.titleView.text = errorString
            }
        } else {
            if (editView.hasFocus()) {
                applyState(focusedStrokeColor)
            } else {
                applyState(normalStrokeColor)
            }
            binding.titleView.setVisibilityOf(GONE)
            binding.titleView.text = ""
        }
    }

    /**
     * The parameter shadows the field of the same name and holds whichever colour resource is
     * being applied.
     */
    private fun applyState(normalStrokeColor: Int) {
        binding.footerView.setBackgroundResource(normalStrokeColor)
        subtitleView.setTextColorRes(normalStrokeColor)
    }

    private fun applyHint(hint: String) {
        val verticalPixels = resources.getDimension(R.dimen.dimen_8dp)
        val builder = SpannableString(hint).apply {
            setSpan(verticalPixels, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The hint is stored as an immutable SpannedString copy of the built text.
        editView.hint = SpannedString(builder)
    }

    companion object {

        @JvmStatic
        fun onFocusChanged(editText: FennoRioInputField, hasFocus: Boolean) {
            if (hasFocus) {
                editText.applyState(editText.focusedStrokeColor)
            } else {
                if (editText.hasError) {
                    editText.applyState(editText.errorStrokeColor)
                } else {
                    editText.applyState(editText.normalStrokeColor)
                }
            }
            editText.focusChangeListener?.invoke(hasFocus)
        }
    }
}
