/*
 * Navigation directions to the edit-profile destination, putting the field type, email and name
 * into an argument bundle under the keys "fieldType", "email" and "name".
 */
package com.fennorio.home.presentation.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.home.R
import java.io.Serializable

internal data class EditProfileAction(
    private val fieldType: ProfileEditFieldType,
    private val email: String?,
    private val name: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.edit_profile
    override fun getArguments(): Bundle {
            val bundle = Bundle()
            when {
                // The check is on the declared class, not the value, so every call takes the same
                // branch, and Parcelable is chosen if both interfaces match.
                Parcelable::class.java.isAssignableFrom(ProfileEditFieldType::class.java) -> {
                    bundle.putParcelable("fieldType", fieldType as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(ProfileEditFieldType::class.java) -> {
                    bundle.putSerializable("fieldType", fieldType as Serializable)
                }
                else -> throw UnsupportedOperationException("${ProfileEditFieldType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null email or name is still written to the bundle, as a null value under its key.
            bundle.putString("email", this.email)
            bundle.putString("name", this.name)
            return bundle
    }

    override fun toString(): String = "EditProfile(fieldType=$fieldType, email=$email, name=$name)"
}
