/*
 * Carries the verify-email screen's navigation arguments and rebuilds them from a Bundle, checking
 * each key as it reads it. fromBundle requires the email, userId and code keys, and email and
 * userId must also be non-null, while code may hold null. The two boolean flags fall back to false
 * when absent, and any missing required key throws IllegalArgumentException.
 */
package app.auth

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyEmailFragmentArgs(
  val email: String,
  val userId: String,
  val code: String?,
  val isFromRegistration: Boolean,
  val isDeepLinked: Boolean,
) : NavArgs {
  companion object {
    @Suppress("CanBeVal")
    @JvmStatic
    fun fromBundle(bundle: Bundle): VerifyEmailFragmentArgs {
      // The class loader is set before any read so the bundle unparcels its contents with this
      // app's classes.
      bundle.classLoader = VerifyEmailFragmentArgs::class.java.classLoader
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __userId : String?
      if (bundle.containsKey("userId")) {
        __userId = bundle.getString("userId")
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      val __isFromRegistration : Boolean
      if (bundle.containsKey("isFromRegistration")) {
        __isFromRegistration = bundle.getBoolean("isFromRegistration")
      } else {
        // A missing flag yields false, the same as getBoolean's own default, so neither boolean
        // key is required.
        __isFromRegistration = false
      }
      val __isDeepLinked : Boolean
      if (bundle.containsKey("isDeepLinked")) {
        __isDeepLinked = bundle.getBoolean("isDeepLinked")
      } else {
        __isDeepLinked = false
      }
      val __code : String?
      if (bundle.containsKey("code")) {
        // Only the key's presence is required here, so a stored null passes through as a null
        // code.
        __code = bundle.getString("code")
      } else {
        throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
      }
      // The constructor order differs from the read order: code is read last but passed third.
      return VerifyEmailFragmentArgs(__email, __userId, __code, __isFromRegistration, __isDeepLinked)
    }
  }
}
