/*
 * Carries footprint figures, subscription details, an optional offset plan and flags to the plan
 * payment screen. It uses the same keys as BuyLeaf for the shared values and adds the plan, which
 * is the only object-typed argument. Nullable strings are stored as null values.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import java.io.Serializable

internal data class NavigateToPlanPayment(
    private val annualFootprint: Int,
    private val subscriptionId: String?,
    private val monthlyFootprint: Int,
    private val isForUpdatingSubscription: Boolean = false,
    private val prefilledAmount: String?,
    private val isForOneTimeOnly: Boolean,
    private val offsetPlan: OffsetPlanDomainModel?,
    private val isFromOnboarding: Boolean
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_plan_payment
    override fun getArguments(): Bundle
        = Bundle().apply {
            putInt("annualFootprint", annualFootprint)
            putString("subscriptionId", subscriptionId)
            putInt("monthlyFootprint", monthlyFootprint)
            putBoolean("isForUpdatingSubscription", isForUpdatingSubscription)
            putString("prefilledAmount", prefilledAmount)
            putBoolean("isForOneTimeOnly", isForOneTimeOnly)
            // Unlike in Calculate, neither branch throws: if the plan class is neither Parcelable
            // nor Serializable, the offset_plan key is simply left out. A null plan still passes
            // the nullable cast and is stored as null, and this key is snake_case, unlike the
            // others.
            if (Parcelable::class.java.isAssignableFrom(OffsetPlanDomainModel::class.java)) {
                putParcelable("offset_plan", offsetPlan as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(OffsetPlanDomainModel::class.java)) {
                putSerializable("offset_plan", offsetPlan as Serializable?)
            }
            putBoolean("isFromOnboarding", isFromOnboarding)
        }
}
