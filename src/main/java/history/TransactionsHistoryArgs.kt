/*
 * Navigation arguments for the transactions history, which fromBundle reads back from the argument
 * bundle, plus whole-number footprint totals for the header.
 */
package history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Arguments of the transactions history, as app.navigation.Transactions writes them: the yearly and
 * monthly leaf points and the footprint that the header compares them with.
 */
data class TransactionsHistoryArgs(
    val summary: Summary,
    val footprintData: CalculateFootprintResponseDomainModel? = null
) : NavArgs {

    /** balance: the yearly leaf points; total: the monthly ones. */
    @Parcelize
    data class Summary(val balance: BigDecimal? = null, val total: BigDecimal? = null) : Parcelable

    /**
     * A missing footprint or a missing annual value gives 0.
     */
    fun yearlyTotal(): Int = footprintData?.annualFootprint?.toInt() ?: 0

    fun monthlyTotal(): Int = footprintData?.monthlyFootprint?.toInt() ?: 0

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionsHistoryArgs {
            // Set before getParcelable so that the app's Parcelable classes can be found while
            // unparcelling.
            bundle.classLoader = TransactionsHistoryArgs::class.java.classLoader
            // getInt gives 0 for a missing key, so balance and total are never null here, and an
            // absent balance reads as zero.
            return TransactionsHistoryArgs(
                summary = Summary(
                    balance = BigDecimal(bundle.getInt("yearlyBalance")),
                    total = BigDecimal(bundle.getInt("monthlyBalance"))
                ),
                footprintData = bundle.getParcelable("footprintData")
            )
        }
    }
}
