/*
 * Navigation arguments for the strategy screen, holding one required category. fromBundle rebuilds
 * them from a Bundle and throws rather than returning a partial object.
 */
package oblanor.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import java.io.Serializable

public data class OblaNorStrategyFragmentArgs(
  public val category: ContentResponseDomainModel
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OblaNorStrategyFragmentArgs {
      // Sets the class loader so the stored model can be rebuilt with this app's classes.
      bundle.setClassLoader(OblaNorStrategyFragmentArgs::class.java.classLoader)
      val __category : ContentResponseDomainModel?
      if (bundle.containsKey("category")) {
        // This check depends only on the model's type, so it gives the same outcome on every call.
        // A model that is neither Parcelable nor Serializable always throws here.
        if (Parcelable::class.java.isAssignableFrom(ContentResponseDomainModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ContentResponseDomainModel::class.java)) {
          __category = bundle.get("category") as ContentResponseDomainModel?
        } else {
          throw UnsupportedOperationException(ContentResponseDomainModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected as well, so category is never null.
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      return OblaNorStrategyFragmentArgs(__category)
    }
  }
}
