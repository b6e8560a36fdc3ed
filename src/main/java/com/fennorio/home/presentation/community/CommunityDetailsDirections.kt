/*
 * Navigation direction that opens the community details bottom sheet. The given
 * CommunityServiceDomainModel is packed into the argument Bundle under the key "content".
 * Equality, hashing and toString all depend only on that content.
 */
package com.fennorio.home.presentation.community

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel
import com.fennorio.home.R
import java.io.Serializable
import navigation.NavigationDirection

class CommunityDetailsDirections(private val content: CommunityServiceDomainModel) :
    NavigationDirection {

    override val actionId = R.id.action_CommunityFragment_to_CommunityDetailsBottomFragment
    override val arguments
        get() = Bundle().apply {
            // The check is on the declared class, not the runtime object. Parcelable is tested
            // first, so a type implementing both interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(CommunityServiceDomainModel::class.java)) {
                putParcelable("content", content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CommunityServiceDomainModel::class.java)) {
                putSerializable("content", content as Serializable)
            } else {
                // The exception is thrown only when the model class implements neither interface,
                // and it surfaces when arguments is read.
                throw UnsupportedOperationException(
                    CommunityServiceDomainModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

    override fun toString(): String = "Details(content=$content)"

    /**
     * Two directions are equal when their contents are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityDetailsDirections) return false
        return content == other.content
    }

    override fun hashCode(): Int = content.hashCode()
}
