/*
 * Navigation directions from the strategy list to the strategy page, carrying one category.
 * getArguments packs that category into a Bundle under the key "category", choosing Parcelable or
 * Serializable storage from what the model class implements.
 */
package com.fennorio.home.presentation.oblanor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.home.R
import java.io.Serializable

internal data class ShowStrategyPageAction(
    private val category: ContentResponseDomainModel
) : NavDirections {

    override fun getActionId(): Int = R.id.action_oblaNorFragment_to_oblaNorStrategyFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        when {
            // Parcelable is checked first, so a model implementing both is stored as Parcelable;
            // the check is on the class, so every call takes the same branch or every call throws.
            Parcelable::class.java.isAssignableFrom(ContentResponseDomainModel::class.java) -> result.putParcelable("category", category as Parcelable)
            Serializable::class.java.isAssignableFrom(ContentResponseDomainModel::class.java) -> result.putSerializable("category", category as Serializable)
            else -> throw UnsupportedOperationException("${ContentResponseDomainModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String = "ShowStrategyPage(category=$category)"
}
