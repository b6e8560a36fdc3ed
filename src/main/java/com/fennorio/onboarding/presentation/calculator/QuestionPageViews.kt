/*
 * Extension properties and one helper give the question pages, the action screen and the country
 * pickers their own names over shared binding fields. Each getter reads its field at access time
 * and keeps nothing. Some names share a view, so two properties can return the same object.
 */
package com.fennorio.onboarding.presentation.calculator

import android.view.View
import android.widget.TextView
import app.binding.parts.ImageTextBinding
import app.binding.parts.LoadingPagerBinding
import app.binding.parts.ProgressCardBinding
import app.binding.parts.ScrollContentBinding
import app.image.ImageOptions
import com.fennorio.onboarding.R
import ui.binding.CardPairBinding
import ui.binding.SpinnerFormBinding

// The question page's views under the names its fragment and listeners use.
internal val ScrollContentBinding.input: ProgressCardBinding get() = contentBinding
internal val ScrollContentBinding.next get() = actionButton
internal val ScrollContentBinding.image get() = heroImage
internal val ScrollContentBinding.groupImage get() = imageAvatar

// The numeric answer block: its number field, the "+" and "-" frames, the "other" row and the unit text.
internal val ProgressCardBinding.constraintRoot get() = asConstraintLayout()
internal val ProgressCardBinding.field get() = circularOverflowProgressBar
internal val ProgressCardBinding.secondaryView get() = circularOverflowProgressBarSubtitle
internal val ProgressCardBinding.tertiaryView get() = circularOverflowProgressBarTitle
internal val ProgressCardBinding.extraView get() = iconMore
/**
 * checkableItem and extraView both return iconMore, so code that handles them as separate views is
 * acting on one view.
 */
internal val ProgressCardBinding.checkableItem get() = iconMore
internal val ProgressCardBinding.subtitleView get() = circularOverflowProgressBarPercentage

// The question image is cropped to fill its frame.
internal fun ImageOptions.applyTransformation() = setCenterCrop()

// The questionnaire's pager.
internal val LoadingPagerBinding.pager get() = viewPager

// The "What can I do about it" screen: its toolbar and its two cards (offset, then green tips).
internal val ImageTextBinding.backButton get() = primaryView
/**
 * The view depends on variant: 1 selects textView, and any other value, such as 0 or 2, selects
 * secondaryView. The result is cast to TextView on each read and throws if the chosen view is not
 * one.
 */
internal val ImageTextBinding.title get() = (if (variant == 1) textView else secondaryView) as TextView
internal val CardPairBinding.firstCard get() = cardJoin
internal val CardPairBinding.secondCard get() = cardWait

// The calculator's country pickers.
internal val SpinnerFormBinding.spinnerCountries get() = spinner
internal val SpinnerFormBinding.countriesSpinner get() = spinner
internal val SpinnerFormBinding.nextBtn get() = button
internal val SpinnerFormBinding.backBtn get() = footer.primaryView
/**
 * Searches the root for R.id.constrainAccessories on each read; if the layout has no such id, the
 * !! throws NullPointerException.
 */
internal val SpinnerFormBinding.countryContainer: View get() = root.findViewById<View>(R.id.constrainAccessories)!!
