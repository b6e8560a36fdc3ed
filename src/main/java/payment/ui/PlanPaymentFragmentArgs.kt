/*
 * Holds the navigation arguments for a plan payment screen and rebuilds them from a Bundle.
 * fromBundle reads each key in turn: the five arguments without defaults must be present or an
 * IllegalArgumentException is thrown, while isForOneTimeOnly, offset_plan and isFromOnboarding
 * fall back to false, null and false. The bundle key for offsetPlan is offset_plan, not the
 * property name.
 */
package payment.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import java.io.Serializable

/**
 * These defaults apply only when the class is constructed directly; fromBundle supplies its own
 * fallbacks, which match them.
 */
data class PlanPaymentFragmentArgs(

    val annualFootprint: Int,

    val monthlyFootprint: Int,

    val isForUpdatingSubscription: Boolean,

    val subscriptionId: String?,

    val prefilledAmount: String?,

    val isForOneTimeOnly: Boolean = false,

    val offsetPlan: OffsetPlanDomainModel? = null,

    val isFromOnboarding: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlanPaymentFragmentArgs {
            // Sets the bundle's class loader so the Parcelable or Serializable offset plan can be
            // unmarshalled with this app's classes; without it, reading that custom type could
            // fail to find its class.
            bundle.classLoader = PlanPaymentFragmentArgs::class.java.classLoader
            val __annualFootprint : Int
            if (bundle.containsKey("annualFootprint")) {
                __annualFootprint = bundle.getInt("annualFootprint")
            } else {
                throw IllegalArgumentException("Required argument \"annualFootprint\" is missing and does not have an android:defaultValue")
            }
            val __monthlyFootprint : Int
            if (bundle.containsKey("monthlyFootprint")) {
                __monthlyFootprint = bundle.getInt("monthlyFootprint")
            } else {
                throw IllegalArgumentException("Required argument \"monthlyFootprint\" is missing and does not have an android:defaultValue")
            }
            val __isForUpdatingSubscription : Boolean
            if (bundle.containsKey("isForUpdatingSubscription")) {
                __isForUpdatingSubscription = bundle.getBoolean("isForUpdatingSubscription")
            } else {
                throw IllegalArgumentException("Required argument \"isForUpdatingSubscription\" is missing and does not have an android:defaultValue")
            }
            val __subscriptionId: String?
            if (bundle.containsKey("subscriptionId")) {
                // The key must exist, but its value may be null, because getString returns null
                // for an entry stored as null.
                __subscriptionId = bundle.getString("subscriptionId")
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }

            val __prefilledAmount: String?
            if (bundle.containsKey("prefilledAmount")) {
                __prefilledAmount = bundle.getString("prefilledAmount")
            } else {
                throw IllegalArgumentException("Required argument \"prefilledAmount\" is missing and does not have an android:defaultValue")
            }

            val __isForOneTimeOnly = if (bundle.containsKey("isForOneTimeOnly")) {
                bundle.getBoolean("isForOneTimeOnly")
            } else {
                false
            }

            val __offsetPlan: OffsetPlanDomainModel? = if (bundle.containsKey("offset_plan")) {
                // The check is made on the class rather than the value, so it gives the same
                // result on every call; the stored value is then cast, and an object of another
                // type throws ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(OffsetPlanDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(OffsetPlanDomainModel::class.java)
                ) {
                    bundle.get("offset_plan") as OffsetPlanDomainModel?
                } else {
                    throw UnsupportedOperationException(OffsetPlanDomainModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }

            // This is declared nullable, but both branches yield a Boolean, so the !! below never
            // throws.
            val __isFromOnboarding: Boolean? = if (bundle.containsKey("isFromOnboarding")) {
                bundle.getBoolean("isFromOnboarding")
            } else {
                 false
            }

            // Arguments are passed by position, so their order must match the constructor's
            // parameter order.
            return PlanPaymentFragmentArgs(
                __annualFootprint,
                __monthlyFootprint,
                __isForUpdatingSubscription,
                __subscriptionId,
                __prefilledAmount,
                __isForOneTimeOnly,
                __offsetPlan,
                __isFromOnboarding!!
            )
        }
    }
}
