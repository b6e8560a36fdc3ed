/*
 * Carries the detail screen's navigation arguments and rebuilds them from a Bundle. fromBundle
 * reads each key separately. content is required and must be non-null. state defaults to
 * BelteRiaState.new_ when its key is absent but rejects an explicit null. id, colour, title and
 * categoryIcon fall back to null. toString and hashCode list and combine the fields content-first,
 * not in declaration order.
 */
package app.vellatia.detail

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class VellaTiaDetailsFragmentArgs(
    val state: BelteRiaState,
    val categoryIcon: ImageDomainModel?,
    val content: VellaTiaCategoryVellaTiaDomainModel,
    val id: String?,
    val colour: String?,
    val title: String?
) : NavArgs {
    override fun toString(): String =
        "VellaTiaDetailsFragmentArgs(content=$content, id=$id, colour=$colour, title=$title, categoryIcon=$categoryIcon, state=$state)"

    /**
     * Uses the usual 31-multiplier hash over the same six fields that equals compares. A null
     * field adds 0, so equal args still hash equally.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = result * 31 + (id?.hashCode() ?: 0)
        result = result * 31 + (colour?.hashCode() ?: 0)
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (categoryIcon?.hashCode() ?: 0)
        result = result * 31 + state.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VellaTiaDetailsFragmentArgs {
            // The class loader is set before any get, so the stored content, categoryIcon and
            // state values can be unmarshalled with this module's classes.
            bundle.classLoader = VellaTiaDetailsFragmentArgs::class.java.classLoader
            // containsKey tells a missing key from a stored null, though for these strings both
            // end up as null.
            val id: String? = if (bundle.containsKey("id")) bundle.getString("id") else null
            val content: VellaTiaCategoryVellaTiaDomainModel?
            if (bundle.containsKey("content")) {
                // Both isAssignableFrom checks depend only on compiled types, so the same branch
                // runs every time; the throwing branch applies only to a type that is neither
                // Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(VellaTiaCategoryVellaTiaDomainModel::class.java) || Serializable::class.java.isAssignableFrom(VellaTiaCategoryVellaTiaDomainModel::class.java)) {
                    // bundle.get is untyped, so a value of some other type stored under content
                    // fails at this cast.
                    content = bundle.get("content") as VellaTiaCategoryVellaTiaDomainModel?
                    if (content == null) {
                        throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException("${VellaTiaCategoryVellaTiaDomainModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            val colour: String? = if (bundle.containsKey("colour")) bundle.getString("colour") else null
            val title: String? = if (bundle.containsKey("title")) bundle.getString("title") else null
            val categoryIcon: ImageDomainModel?
            if (bundle.containsKey("categoryIcon")) {
                if (Parcelable::class.java.isAssignableFrom(ImageDomainModel::class.java) || Serializable::class.java.isAssignableFrom(ImageDomainModel::class.java)) {
                    // Unlike content, a categoryIcon key that is present but null is accepted and
                    // gives null.
                    categoryIcon = bundle.get("categoryIcon") as ImageDomainModel?
                } else {
                    throw UnsupportedOperationException("${ImageDomainModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                categoryIcon = null
            }
            val state: BelteRiaState
            if (bundle.containsKey("state")) {
                if (Parcelable::class.java.isAssignableFrom(BelteRiaState::class.java) || Serializable::class.java.isAssignableFrom(BelteRiaState::class.java)) {
                    // A state key holding null throws, while a missing key falls back to new_
                    // below.
                    state = bundle.get("state") as BelteRiaState? ?: throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException("${BelteRiaState::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                state = BelteRiaState.new_
            }
            // Arguments are passed by position to match the declaration order, which starts with
            // state, not the order they were read in.
            return VellaTiaDetailsFragmentArgs(state, categoryIcon, content, id, colour, title)
        }
    }
}
