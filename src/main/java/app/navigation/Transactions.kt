/*
 * Holds the navigation arguments for the transactions action. b() writes both balances as ints and
 * writes the footprint model either as a Parcelable or as a Serializable.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import b1.o_2
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import java.io.Serializable

data class Transactions(
    val monthlyBalance: Int,
    val yearlyBalance: Int,
    val footprintData: CalculateFootprintResponseDomainModel
) : o_2 {
    private val actionId: Int = R.id.action_gotoTransactions

    override fun a(): Int = actionId

    override fun b() = Bundle().apply {
        putInt("monthlyBalance", monthlyBalance)
        putInt("yearlyBalance", yearlyBalance)
        // The model is stored as Parcelable when possible, otherwise as Serializable
        if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
            putParcelable("footprintData", footprintData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
            putSerializable("footprintData", footprintData as Serializable)
        } else {
            // This is thrown from inside b() when the model class implements neither interface, so
            // building the Bundle fails instead of leaving out the model.
            throw UnsupportedOperationException(
                CalculateFootprintResponseDomainModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
    }
}
