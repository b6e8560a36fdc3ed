package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.fennorio.core_module.R
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import app.binding.parts.ShimmerCardBinding

/**
 * Button that swaps its label for an indeterminate indicator while loading.
 */
class FennoRioLoadingButton : FrameLayout {

    private val binding = ShimmerCardBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * Kept separately so the label can be restored after loading clears the text.
     */
    private var buttonText: String? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.FennoRioLoadingButton).apply {
            val text = getString(R.styleable.FennoRioLoadingButton_android_text)
            setButtonText(text)
            recycle()
        }
    }

    private fun setIndicatorColor(@ColorRes colorRes: Int) {
        binding.shimmerView.indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    private fun applyStroke() {
        binding.innerBinding.strokeColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.status_usage_color))
        binding.innerBinding.setStrokeWidthResource(R.dimen.dimen_2dp)
    }

    fun setLoadingStyle() {
        setIndicatorColor(R.color.color_primary)
        applyStroke()
        binding.innerBinding.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.status_usage_color))
        binding.innerBinding.setTextColor(ContextCompat.getColor(context, R.color.color_primary))
    }

    fun setDefaultStyle() {
        setIndicatorColor(R.color.status_usage_color)
        applyStroke()
        binding.innerBinding.setTextColor(ContextCompat.getColor(context, R.color.status_usage_color))
        binding.innerBinding.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary))
    }

    fun setButtonText(text: String?) {
        buttonText = text
        binding.innerBinding.text = buttonText
    }

    fun setLoading(isLoading: Boolean) {
        // While loading, the text is set to null. Afterwards buttonText is restored; null stays
        // null.
        binding.innerBinding.setText(
            buttonText?.let {
                if (!isLoading) {
                    it
                } else {
                    null
                }

            },
        )
        if (isLoading) {
            binding.shimmerView.show()
        } else {
            binding.shimmerView.hide()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Propagated to the inner view so its enabled styling and clicks follow this container.
        binding.innerBinding.isEnabled = enabled
    }

    companion object {
        @JvmStatic
        fun applyTextAppearance(button: FennoRioLoadingButton) {
            // setTextAppearance would overwrite the colour chosen by the current style, so the
            // colour is captured first and reapplied.
            val textColor = button.binding.innerBinding.currentTextColor
            button.binding.innerBinding.setTextAppearance(R.style.Text_Regular_Bold)
            button.binding.innerBinding.setTextColor(textColor)
        }
    }
}
