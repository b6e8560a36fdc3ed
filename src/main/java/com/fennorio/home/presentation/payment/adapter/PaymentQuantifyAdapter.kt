/*
 * Shows a list of content items as payment rows. Each row has an image, a points value, the item
 * title and a header line that only the first row shows. A row's points are its item's
 * contribution percentage times the adapter's number, and in OFFSET_PLAN mode that is also scaled
 * by the multiplier. The constructor values stay the same for the adapter's whole life.
 * onCreateViewHolder inflates the row and wraps its views in a binding, failing fast if any view
 * is missing, and bind then fills that binding for each position.
 */
package com.fennorio.home.presentation.payment.adapter

import android.graphics.Typeface
import android.text.Html
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.parts.CardRowBinding
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.google.android.material.imageview.ShapeableImageView
import app.util.ViewFinder
import com.fennorio.core_module.presentation.util.extension.centerCrop
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import com.fennorio.core_module.presentation.util.extension.placeholder
import com.fennorio.core_module.presentation.util.extension.signature
import viewutil.ViewFinder.findChildView

/**
 * A null number means no payment is used, which changes the header text, the points text and the
 * second image. DiffCallback lets ListAdapter work out which rows changed when a new list is
 * submitted.
 */
class PaymentQuantifyAdapter constructor(
    private val number: Int?,
    private val multiplier: Double? = null,
    private val usageSource: UsageSource = UsageSource.PAYMENT,
    private val htmlText: String? = null,
) : ListAdapter<ContentResponseDomainModel, PaymentQuantifyAdapter.SupportProjectsItemViewHolder>(
    ContentResponseDomainModel.Companion.DiffCallback()
) {

    /**
     * Picks the branch in bind that formats the header and points. PAYMENT_OVERVIEW and PAYMENT
     * are treated the same.
     */
    enum class UsageSource {
        OFFSET_PLAN, PAYMENT_OVERVIEW, PAYMENT
    }

    /**
     * Every row gets the same adapter-wide number; only the item and position differ.
     */
    override fun onBindViewHolder(holder: SupportProjectsItemViewHolder, position: Int) {
        holder.bind(getItem(position), number, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportProjectsItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_quantify_item, parent, false)
        // Looks up each row view by id; the id of the first missing one is reported
        var missingId = R.id.icon_view
        // Each lookup is nested in the previous one's null check, so missingId always names the
        // view whose lookup failed.
        val firstImage = findChildView(R.id.icon_view, view) as ShapeableImageView?
        if (firstImage != null) {
            missingId = R.id.payment_quantify_check
            val secondImage = findChildView(R.id.payment_quantify_check, view) as ShapeableImageView?
            if (secondImage != null) {
                missingId = R.id.payment_quantify_used
                val firstText = findChildView(R.id.payment_quantify_used, view) as TextView?
                if (firstText != null) {
                    missingId = R.id.caption_text
                    val secondText = findChildView(R.id.caption_text, view) as TextView?
                    if (secondText != null) {
                        missingId = R.id.footer_text
                        val thirdText = findChildView(R.id.footer_text, view) as TextView?
                        if (thirdText != null) {
                            // The binding is built only after all five lookups succeed.
                            val binding = CardRowBinding(
                                view as ConstraintLayout,
                                firstImage,
                                secondImage,
                                firstText,
                                secondText,
                                thirdText,
                                3
                            )
                            return SupportProjectsItemViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Inner so that bind can read the adapter's multiplier, usageSource and htmlText.
     */
    inner class SupportProjectsItemViewHolder(
        private val itemBinding: CardRowBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(model: ContentResponseDomainModel, number: Int?, position: Int) {
            val remoteFile = model.image?.file
            // The URL is null when either the image or its file is missing.
            val imageUrl = if (model.image != null && remoteFile != null) remoteFile.url else null
            // A missing percentage counts as 0, so the row's points become 0.
            val percentage = model.contributionPercentage?.toDouble() ?: 0.0
            val isFirstItem = position == 0
            val textValue: String
            // For example, percentage 0.25 with number 40 gives 10.0. A null number counts as 0
            // here.
            val valueCouponPoint = percentage * (number ?: 0)
            (itemBinding.firstView as ImageView).loadFromContentful(imageUrl) {
                placeholder(R.drawable.ic_empty_placeholder)
                signature()
                centerCrop()
            }
            // Both branches set visibility because recycled holders keep the state from their last
            // row.
            if (isFirstItem) {
                itemBinding.titleView.show()
            } else {
                itemBinding.titleView.hide()
            }
            when (usageSource) {
                UsageSource.OFFSET_PLAN -> {
                    // With multiplier 1.5 and 10.0 points, this gives 15.0, which toInt truncates
                    // to "15".
                    textValue = if (multiplier != null) {
                        (multiplier.toDouble() * valueCouponPoint).toInt().toString()
                    } else "-"

                    val htmlTextValue = htmlText
                    // The header is set from HTML only when number, htmlText and multiplier are
                    // all present; otherwise this branch leaves the header text as it is.
                    if (number != null && htmlTextValue != null && multiplier != null) {
                        itemBinding.titleView.text = Html.fromHtml(htmlTextValue, Html.FROM_HTML_MODE_LEGACY)
                    }
                }
                UsageSource.PAYMENT_OVERVIEW, UsageSource.PAYMENT -> {
                    // With no number the row shows "-" rather than the computed 0.
                    textValue = if (number != null) valueCouponPoint.toInt().toString() else "-"
                    if (number == null) {
                        itemBinding.titleView.text = itemView.context.resources.getString(R.string.payment_no_payment_used)
                    } else {
                        // Passes the number's text with a bold StyleSpan to applySpans along with
                        // the formatted string.
                        itemBinding.titleView.text =
                            ViewFinder.applySpans(itemView.context.resources.getString(R.string.payment_used_quantity, number.toString()),
                                number.toString() to StyleSpan(Typeface.BOLD)
                            )
                    }
                }
            }

            (itemBinding.footerView as TextView).text = "$textValue ${itemView.context.resources.getString(R.string.payment_leaf_points)}"
            (itemBinding.barrierView as TextView).text = model.title
            // The second image appears only when no number is given, and is hidden otherwise.
            if (number == null) {
                itemBinding.secondView.show()
            } else {
                itemBinding.secondView.hide()
            }
        }
    }
}
