/*
 * Shows vote cards in a list diffed by UserVoteDiffCallback, with position 0 always rendered as a
 * header card and every later position as a vote card. getItemViewType returns layout resource
 * IDs, onCreateViewHolder uses those IDs to pick the binding, and onBindViewHolder dispatches on
 * the holder type. Each vote card switches its checkmark, image, texts and button between voted
 * and not-voted forms. Taps go to the constructor listener together with a callback that toggles
 * that card's button loading state.
 */
package com.fennorio.home.presentation.takeaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setHtmlText
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton
import com.fennorio.home.R
import app.binding.AvatarCardBinding
import units.dpToPx
import app.user.model.UserVoteDomainModel
import com.fennorio.core_module.presentation.util.extension.applyDefaultOptions
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import com.fennorio.home.databinding.WhereYouStandLayoutBinding

internal class UserVotesAdapter(
    private val onItemClickListener: (UserVoteDomainModel, (Boolean) -> Unit) -> Unit
) : ListAdapter<UserVoteDomainModel, RecyclerView.ViewHolder>(
    UserVoteDomainModel.Companion.UserVoteDiffCallback()
) {

    companion object {
        /**
         * 16 dp converted to pixels once, when the companion is first used.
         */
        private val itemMargin = 16.dpToPx().toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header bind takes no item, so whatever occupies position 0 is never shown.
        when (holder) {
            is HeaderViewHolder -> holder.bind()
            is UserVoteAdapterItemViewHolder -> {
                // With five items, only position 4 gets the trailing right margin.
                val isLast = position == itemCount - 1
                holder.bind(getItem(position), isLast, onItemClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout ID from getItemViewType, so any other value falls through to the
        // vote card.
        if (viewType == R.layout.item_avatar) {
            val binding = AvatarCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return HeaderViewHolder(binding)
        }

        val binding = WhereYouStandLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UserVoteAdapterItemViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return R.layout.item_avatar
        }
        return R.layout.where_you_stand_layout
    }

    internal class UserVoteAdapterItemViewHolder(
        private val binding: WhereYouStandLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every state-dependent view and the right margin are set in both branches, because
         * recycled holders would otherwise keep the previous item's look or gap.
         */
        fun bind(
            item: UserVoteDomainModel,
            isLast: Boolean,
            onItemClickListener: (UserVoteDomainModel, (Boolean) -> Unit) -> Unit
        ) {
            binding.voteImage.loadFromContentful(item.image?.file?.url, true) { applyDefaultOptions() }
            (binding.root.layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, if (isLast) itemMargin else 0, 0)

            with(binding.checkmark) {
                if (item.isVoted) {
                    show()
                } else {
                    hide()
                }
                // Because bind clears isLoading further down, the animation plays on one bind
                // only, and later rebinds show the checkmark without animating.
                if (item.isLoading && item.isVoted) {
                    // Grows the checkmark from zero to full size on both axes around its own
                    // centre.
                    val scale = ScaleAnimation(
                        0f,
                        1f,
                        0f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    scale.apply {
                        // Keeps the final full scale after the 500 ms run instead of snapping back
                        // to zero.
                        fillAfter = true
                        duration = 500L
                    }
                    startAnimation(scale)
                }
            }

            with(binding.votedImage) {
                if (item.isVoted) show() else hide()
            }

            with(binding.title) {
                text = if (item.isVoted) {
                    item.votedTitle
                } else {
                    item.title
                }
            }

            with(binding.subtitle) {
                text = if (item.isVoted) {
                    item.votedDescription
                } else {
                    item.description
                }
            }

            with(binding.vote) {
                // Voted cards get the loading style and the alternate text, but the spinner stays
                // off until a tap reports loading.
                if (item.isVoted) {
                    setLoadingStyle()
                    setButtonText(itemView.context.resources.getString(R.string.home_vote_alt_button_text))
                } else {
                    setDefaultStyle()
                    setButtonText(itemView.context.resources.getString(R.string.home_vote_button_text))
                }
                setLoading(false)
                isEnabled = true
                item.isLoading = false
                setOnClickListener {
                    // The listener receives the item and a callback. Passing true shows loading
                    // and disables the button so further taps are ignored, and passing false
                    // restores it.
                    onItemClickListener.invoke(item) { isLoading ->
                        with(binding.vote) {
                            setLoading(isLoading)
                            this.isEnabled = !isLoading
                        }
                    }
                }
            }
        }
    }

    internal class HeaderViewHolder(
        private val binding: AvatarCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            with(binding) {
                // Fixed string resource rendered as HTML, so the header looks the same whatever
                // the list holds.
                emailText.setHtmlText(itemView.context.resources.getString(R.string.userVotesTextView_firstItemSubtitle))
                (root.layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 0, 0)
            }
        }
    }
}
