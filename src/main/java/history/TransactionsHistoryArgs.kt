package history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Arguments of the transactions history: the leaf points summary and the yearly and monthly
 * footprint totals that the header compares them with.
 */
data class TransactionsHistoryArgs(
    val summary: Summary,
    val yearlyFootprint: Int = 0,
    val monthlyFootprint: Int = 0
) : NavArgs {

    @Parcelize
    data class Summary(val balance: BigDecimal? = null, val total: BigDecimal? = null) : Parcelable

    fun yearlyTotal(): Int = yearlyFootprint

    fun monthlyTotal(): Int = monthlyFootprint

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("summary", summary)
        putInt("yearlyFootprint", yearlyFootprint)
        putInt("monthlyFootprint", monthlyFootprint)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionsHistoryArgs {
            bundle.classLoader = TransactionsHistoryArgs::class.java.classLoader
            return TransactionsHistoryArgs(
                summary = bundle.getParcelable("summary") ?: Summary(),
                yearlyFootprint = bundle.getInt("yearlyFootprint"),
                monthlyFootprint = bundle.getInt("monthlyFootprint")
            )
        }
    }
}
