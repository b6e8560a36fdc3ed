/*
 * Wraps a circular progress view so that a value can be shown against a maximum, with any amount
 * past the maximum spilling into the secondary ring. setProgress turns the value into percentages
 * and hands them to animateProgresses. That method animates the primary ring first and starts the
 * secondary ring only after the first animation ends, using ProgressEndListener. The stored
 * maximum starts at 0, so setMaxProgress needs to run before setProgress for the percentages to
 * mean anything.
 */
package com.fennorio.core_module.presentation.util.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.parts.CircularProgressBinding

class FennoRioCircularOverflowProgressBar(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding = CircularProgressBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    val progress: Int
        get() = binding.progressView.progress

    /**
     * Whole-unit maximum: setMaxProgress truncates, so 99.9 becomes 99.
     */
    private var maxProgressValue: Int = 0
    val maxProgress: Int
        get() = maxProgressValue

    fun setLightBackground() {
        binding.progressView.setLightBackground()
    }

    fun setMaxProgress(value: Double) {
        maxProgressValue = value.toInt()
    }

    fun setProgress(value: Double, isMiddleStep: Boolean = false) {
        if (!isMiddleStep) {
            // A normal call clears both rings so the animations start from empty; a middle step
            // keeps the current rings and continues from them.
            binding.progressView.progress = 0
            binding.progressView.secondaryProgress = 0
        }

        // Number of whole multiples of the maximum: with max 100 and value 250, count is 2.
        val count = (value / maxProgressValue).toInt()
        when {
            // Below the maximum only the primary ring moves; with max 100 and value 40, the
            // primary target is 40 and the secondary target is 0.
            value < maxProgressValue -> {
                animateProgresses(
                    firstValue = 100 * value / maxProgressValue,
                    secondValue = 0.0,
                    isMiddleStep = isMiddleStep,
                )
            }

            else -> {
                // At or above the maximum this exceeds 100; with value 250 and max 100 it is 250.
                val firstValue =
                    (100 * value.toDouble()) / maxProgressValue
                // Fraction beyond the last whole multiple: 2.5 - 2 = 0.5, which becomes 50 below.
                val secondValue = (value.toDouble() / maxProgressValue) - count

                animateProgresses(
                    firstValue = firstValue,
                    secondValue = secondValue * 100,
                    isMiddleStep = isMiddleStep,
                )
            }
        }
    }

    /**
     * Percentages are truncated to Int here. The secondary animation is always passed isMiddleStep
     * false, so it starts from 0.
     */
    private fun animateProgresses(firstValue: Double, secondValue: Double, isMiddleStep: Boolean) {
        animateProgressBar(
            binding.progressView,
            firstValue.toInt(),
            isMiddleStep = isMiddleStep,
            onEnd = {
                animateProgressBar(
                    binding.progressView,
                    secondValue.toInt(),
                    SECONDARY_ANIMATION_DURATION,
                    ANIMATION_PROPERTY_SECONDARY_PROGRESS,
                    false,
                )
            },
        )
    }

    private fun animateProgressBar(
        progressBar: CircularRoundedCornerProgressView,
        to: Int,
        duration: Long = ANIMATION_DURATION,
        animationProperty: String = ANIMATION_PROPERTY_PROGRESS,
        isMiddleStep: Boolean,
        onEnd: (() -> Unit)? = null,
    ) {
        // The start value is 0 for a fresh run, or the bar's current progress for a middle step.
        val progressAnimator = ObjectAnimator.ofInt(
            progressBar,
            animationProperty,
            if (!isMiddleStep) 0 else progressBar.progress,
            to,
        )
        progressAnimator.duration = duration

        progressAnimator.addListener(ProgressEndListener(onEnd))
        progressAnimator.start()
    }

    companion object {

        private const val ANIMATION_DURATION = 1000L
        private const val SECONDARY_ANIMATION_DURATION = 750L
        private const val ANIMATION_PROPERTY_PROGRESS = "progress"
        private const val ANIMATION_PROPERTY_SECONDARY_PROGRESS = "secondaryProgress"
    }
}
