/*
 * Carries the arguments for navigating to the VellaTia details screen, as a NavDirections whose
 * action id is toVellaTiaDetailsFragment. getArguments copies the fields into a Bundle under the
 * keys "id", "content", "colour", "title", "categoryIcon" and "state". For each model-typed field
 * it checks at runtime whether the declared class is Parcelable or Serializable and picks the
 * matching put call. A field whose class is neither is left out of the Bundle. hashCode is written
 * out by hand over the same six fields.
 */
package com.fennorio.home.presentation.vellatia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel
import com.fennorio.home.R
import java.io.Serializable

internal data class BelteRiaDetailsArgs(
    val state: BelteRiaState,
    val categoryIcon: ImageDomainModel?,
    val content: VellaTiaCategoryVellaTiaDomainModel?,
    val id: String?,
    val colour: String?,
    val title: String?,
) : NavDirections {
    /**
     * A no-argument instance has state BelteRiaState.new and every other field null.
     */
    constructor() : this(BelteRiaState.new, null, null, null, null, null)

    override fun getActionId(): Int = R.id.toVellaTiaDetailsFragment

    override fun getArguments(): Bundle {
        return Bundle().also { bundle ->
            bundle.putString("id", id)
            // Parcelable is checked first, so a class that is both Parcelable and Serializable is
            // stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(VellaTiaCategoryVellaTiaDomainModel::class.java)) {
                bundle.putParcelable("content", content as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(VellaTiaCategoryVellaTiaDomainModel::class.java)) {
                bundle.putSerializable("content", content as Serializable?)
            }

            bundle.putString("colour", colour)
            bundle.putString("title", title)
            
            if (Parcelable::class.java.isAssignableFrom(ImageDomainModel::class.java)) {
                bundle.putParcelable("categoryIcon", categoryIcon as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ImageDomainModel::class.java)) {
                bundle.putSerializable("categoryIcon", categoryIcon as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(BelteRiaState::class.java)) {
                // state is non-nullable, so it is cast without the nullable type that content and
                // categoryIcon use.
                bundle.putParcelable("state", state as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BelteRiaState::class.java)) {
                bundle.putSerializable("state", state as Serializable)
            }
        }
    }

    // Fields are listed as id, content, colour, title, categoryIcon, state
    override fun toString(): String =
        "Details(id=$id, content=$content, colour=$colour, title=$title, categoryIcon=$categoryIcon, state=$state)"

    /**
     * Fields are combined as result * 31 + hash, with a null field counting as 0; with every
     * nullable field null the result is just state.hashCode().
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = result * 31 + (content?.hashCode() ?: 0)
        result = result * 31 + (colour?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (categoryIcon?.hashCode() ?: 0)
        result = result * 31 + state.hashCode()
        return result
    }
}
