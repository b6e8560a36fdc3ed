/*
 * Wraps a MaterialButton and a ProgressBar so that a button can switch into a loading state. The
 * layout's innerBinding view is the button and its shimmerView is the indicator. The label is kept
 * in buttonText so that setLoading can blank it while the indicator shows and put it back
 * afterwards. setLoadingStyle and setDefaultStyle swap the primary and usage colours between the
 * button fill and the text and indicator, and both apply the same 2dp stroke.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.fennorio.core_module.R
import com.google.android.material.button.MaterialButton
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import app.binding.parts.ShimmerCardBinding

class FennoRioLoadingButton : FrameLayout {

    private val binding = ShimmerCardBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * Kept separately because setLoading clears the button's own text.
     */
    private var buttonText: String? = null

    /**
     * The only constructor takes attributes, so this view is created from XML; the android:text
     * attribute becomes the initial label.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.FennoRioLoadingButton).apply {
            val text = getString(R.styleable.FennoRioLoadingButton_android_text)
            setButtonText(text)
            recycle()
        }
    }

    private fun setIndicatorColor(@ColorRes colorRes: Int) {
        (binding.shimmerView as ProgressBar).indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    private fun applyStroke() {
        (binding.innerBinding as MaterialButton).strokeColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.status_usage_color))
        (binding.innerBinding as MaterialButton).setStrokeWidthResource(R.dimen.dimen_2dp)
    }

    fun setLoadingStyle() {
        setIndicatorColor(R.color.color_primary)
        applyStroke()
        (binding.innerBinding as MaterialButton).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.status_usage_color))
        (binding.innerBinding as MaterialButton).setTextColor(ContextCompat.getColor(context, R.color.color_primary))
    }

    fun setDefaultStyle() {
        setIndicatorColor(R.color.status_usage_color)
        applyStroke()
        (binding.innerBinding as MaterialButton).setTextColor(ContextCompat.getColor(context, R.color.status_usage_color))
        (binding.innerBinding as MaterialButton).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary))
    }

    fun setButtonText(text: String?) {
        buttonText = text
        (binding.innerBinding as MaterialButton).text = buttonText
    }

    /**
     * The text is null while loading and buttonText otherwise. If buttonText was never set, the
     * text stays null in both states.
     */
    fun setLoading(isLoading: Boolean) {
        (binding.innerBinding as MaterialButton).setText(
            buttonText?.let {
                if (!isLoading) {
                    it
                } else {
                    null
                }

            },
        )
        if (isLoading) {
            (binding.shimmerView as ProgressBar).show()
        } else {
            (binding.shimmerView as ProgressBar).hide()
        }
    }

    /**
     * Clicks and the disabled look belong to the inner button, so the flag is forwarded to it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        (binding.innerBinding as MaterialButton).isEnabled = enabled
    }

    companion object {
        @JvmStatic
        fun applyTextAppearance(button: FennoRioLoadingButton) {
            val textColor = (button.binding.innerBinding as MaterialButton).currentTextColor
            (button.binding.innerBinding as MaterialButton).setTextAppearance(R.style.Text_Regular_Bold)
            (button.binding.innerBinding as MaterialButton).setTextColor(textColor)
        }
    }
}
