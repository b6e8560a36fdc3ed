package w3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.parts.CardRowBinding
import app.binding.parts.ProgressCardBinding
import com.fennorio.core_module.R

// A special metaphor card (progress_card): background, icon, title, days left and description.
internal val ProgressCardBinding.cardBackground: View get() = circularOverflowProgressBar
internal val ProgressCardBinding.cardIcon get() = iconMore as ImageView
internal val ProgressCardBinding.titleTextview get() = circularOverflowProgressBarTitle as TextView
internal val ProgressCardBinding.lachacoOrDaysLeftTextview get() = circularOverflowProgressBarSubtitle as TextView
internal val ProgressCardBinding.matrixTextView get() = circularOverflowProgressBarPercentage

// A regular metaphor card (card_row): background, icon, the two section texts and description.
internal val CardRowBinding.cardBackground get() = secondView
internal val CardRowBinding.cardIcon get() = firstView
internal val CardRowBinding.topSectionTextView get() = titleView
internal val CardRowBinding.bottomSectionTextView get() = footerView as TextView
internal val CardRowBinding.matrixTextView: TextView get() = root.findViewById<TextView>(R.id.card_row_description)!!
