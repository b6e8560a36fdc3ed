/*
 * Rebuilds the profile edit screen's arguments from a navigation Bundle by reading the field type,
 * then the email, then the name, and throws IllegalArgumentException as soon as any of the three
 * keys is absent.
 */
package profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fennorio.home.presentation.profile.ProfileEditFieldType
import java.io.Serializable

/**
 * Navigation arguments of ProfileEditFragment.
 *
 * All three arguments are required and have no default values.
 */
internal data class ProfileEditFragmentArgs(
  val fieldType: ProfileEditFieldType,
  val email: String?,
  val name: String?,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileEditFragmentArgs {
      // The class loader is set before any read so that a custom parcelable or serializable value
      // under fieldType can be unpacked.
      bundle.classLoader = ProfileEditFragmentArgs::class.java.classLoader
      val __fieldType: ProfileEditFieldType?
      if (bundle.containsKey("fieldType")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileEditFieldType::class.java) ||
          Serializable::class.java.isAssignableFrom(ProfileEditFieldType::class.java)
        ) {
          __fieldType = bundle.get("fieldType") as ProfileEditFieldType?
        } else {
          throw UnsupportedOperationException(
            ProfileEditFieldType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum."
          )
        }
        // A fieldType key holding null is rejected, but email and name may hold null as long as
        // their keys are present.
        if (__fieldType == null) {
          throw IllegalArgumentException("Argument \"fieldType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fieldType\" is missing and does not have an android:defaultValue")
      }
      val __email: String?
      if (bundle.containsKey("email")) {
        // getString yields null for a stored null, so email stays nullable while its key remains
        // mandatory.
        __email = bundle.getString("email")
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __name: String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      // Values are passed in constructor order: field type, email, name.
      return ProfileEditFragmentArgs(__fieldType, __email, __name)
    }
  }
}
