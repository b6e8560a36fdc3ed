/*
 * Binds impact-number cards into a RecyclerView list, with items diffed by a ListAdapter. Each
 * card multiplies the item's own multiplier by the adapter-wide multiplier, truncates the result
 * to an integer, formats it with grouping and appends the item's unit. Title, subtitle, footer and
 * a Contentful icon come straight from the model. Margins depend on whether a card is first, last
 * or in between, and every divider tap goes to one shared onClick.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R
import app.binding.AnimatedStateBinding
import extensions.dpToPx
import app.util2.NumberFormatter
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import impactmodel.ImpactNumberModel

/**
 * multiplier scales every item alike; onClick takes no argument, so the caller cannot tell which
 * card was tapped.
 */
class OblaNorLetsTalkNumbersAdapter(
    private val multiplier: Double,
    private val onClick: () -> Unit
) : ListAdapter<ImpactNumberModel, RecyclerView.ViewHolder>(footprint.FootprintConversionDomainModel.Companion.DiffCallback()) {

    companion object {
        /**
         * Converted from dp to pixels once, when the companion is first used.
         */
        private val startMargin = 16.dpToPx.toInt()
        private val lastItemEndMargin = 16.dpToPx.toInt()
        private val endMargin = 8.dpToPx.toInt()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
     ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LetsTalkNumbersAdapterViewHolder(AnimatedStateBinding.inflate(inflater, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LetsTalkNumbersAdapterViewHolder)
            .bind(getItem(position), position, position == itemCount - 1, multiplier)
    }

    inner class LetsTalkNumbersAdapterViewHolder(private val binding: AnimatedStateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * All four margins are set on every bind, so a recycled holder never keeps the edge
         * margins of an item it showed before.
         */
        fun bind(model: ImpactNumberModel, position: Int, isLast: Boolean, multiplier: Double) {
            with(binding) {
                // Only the first item gets a start margin; the last item gets the wider end margin
                (root.layoutParams as RecyclerView.LayoutParams).setMargins(
                    if (position == 0) startMargin else 0,
                    0,
                    if (isLast) lastItemEndMargin else endMargin,
                    0
                )

                footerText.text = model.description
                // A null item multiplier leaves the caption null; otherwise, for example, 2.5 ×
                // 3.0 = 7.5 is truncated to 7 before grouping and the unit are added.
                captionText.text = model.multiplier?.let {
                    "${NumberFormatter.formatGrouped((it.toDouble() * multiplier).toInt())} ${model.unit}"
                }
                titleView.text = model.title
                subtitleView.text = model.subtitle
                iconView.loadFromContentful(model.image?.file?.url, false) {
                    setSignature()
                    setPlaceholder(R.drawable.ic_home)
                }
                animationView.clipToOutline = true
                // Only the divider view reacts to taps, not the whole card.
                dividerView.setOnClickListener { onClick.invoke() }
            }
        }
    }
}
