/*
 * Extension properties give the breakdown screens' fragments their own view names over the fields
 * of FootprintBinding, WhereYouStandBinding, CardRowBinding, ImageTextBinding and ItemBinding.
 * Each getter reads its field on every access and caches nothing. The getters with as casts throw
 * ClassCastException at access if the layout puts another type of view there.
 */
package com.fennorio.onboarding.presentation.calculator

import android.widget.Button
import app.binding.FootprintBinding
import app.binding.ItemBinding
import app.binding.parts.CardRowBinding
import app.binding.parts.ImageTextBinding
import ui.binding.WhereYouStandBinding

// The breakdown screen's views under the names its fragment uses.
internal val FootprintBinding.toolbar get() = textView5
internal val FootprintBinding.chart get() = animatedPieView
internal val FootprintBinding.flexContainer get() = emotionContainer
internal val FootprintBinding.multiLayout get() = managementList
internal val FootprintBinding.metaphorList get() = recyclerViewAccessList
internal val FootprintBinding.pageIndicator get() = indicatorView
internal val FootprintBinding.primaryButton get() = saveButton
/**
 * Reaches into readerView's secondView and casts it on each read, so the reader part must hold a
 * Button in that slot.
 */
internal val FootprintBinding.secondaryButton get() = readerView.secondView as Button
internal val FootprintBinding.whereYouStandView get() = standView
internal val FootprintBinding.headlineView get() = textView
internal val FootprintBinding.bodyView get() = textView4

// The breakdown's toolbar row: its title, back arrow and close cross.
internal val CardRowBinding.title get() = titleView
internal val CardRowBinding.backButton get() = secondView
internal val CardRowBinding.close get() = firstView

// The unpersonalised breakdown's views; its toolbar is the footer row (back, close, title).
internal val WhereYouStandBinding.toolbar get() = footer
internal val WhereYouStandBinding.metaphorList get() = recyclerView
internal val ImageTextBinding.back get() = primaryView as android.widget.ImageView
internal val ImageTextBinding.close get() = secondaryView as android.widget.ImageView

// The first-calculation dialog's button.
internal val ItemBinding.button get() = actionView

// The metaphor carousel's header: its title and page dots (the background is the binding's goalBackground).
internal val FootprintBinding.goalTitle get() = label
/**
 * goalIndicator and pageIndicator return the same indicatorView, so any state set through one
 * shows through the other.
 */
internal val FootprintBinding.goalIndicator get() = indicatorView
internal val WhereYouStandBinding.goalBackground get() = photo
