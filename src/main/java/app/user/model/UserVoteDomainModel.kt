/*
 * Describes one vote item that has a plain and a voted variant of its image, title and
 * description, plus a mutable isLoading flag. Its nested DiffUtil callback lets a list adapter
 * match rows by id and detect changed rows through data-class equality.
 */
package app.user.model

import androidx.recyclerview.widget.DiffUtil
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel

/**
 * The domain model for the User Vote.
 */
data class UserVoteDomainModel(
    val id: String,
    val isVoted: Boolean,
    val image: ImageDomainModel? = null,
    val votedImage: ImageDomainModel? = null,
    val title: String? = null,
    val votedTitle: String? = null,
    val description: String? = null,
    val votedDescription: String? = null,
    var isLoading: Boolean = false
) {
    companion object {
        class UserVoteDiffCallback : DiffUtil.ItemCallback<UserVoteDomainModel>() {
            // Just compare IDs
            override fun areItemsTheSame(
                oldItem: UserVoteDomainModel,
                newItem: UserVoteDomainModel
            ): Boolean {
                // An item whose isVoted or text changed still counts as the same row, so the
                // change is left to areContentsTheSame.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: UserVoteDomainModel,
                newItem: UserVoteDomainModel
            ): Boolean {
                // Data-class equality covers every constructor property, including isLoading, so
                // flipping only that flag still counts as a content change.
                return oldItem == newItem
            }
        }
    }
}
