package result

import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.home.presentation.payment.plan_payment.PaymentOverviewDirections

// The way on from a recalculated footprint to the payment overview, its arguments in the overview's order.
object CalculatorResultDirections {

    fun actionToPayment(
        subscriptionId: String?,
        oldAmountOfLeafs: String?,
        oldPrice: String?,
        newAmountOfLeafs: String,
        newPrice: String,
        isOneTime: Boolean,
        annualFootprint: Int,
        monthlyFootprint: Int,
        finalBalance: Int,
        balanceAddition: Int,
        selectedOffsetPlanId: String?,
        calculationResult: CalculationPriceResponseDomainModel?,
        shouldShowProjectContribution: Boolean,
        isFromOnboarding: Boolean
    ): NavDirections = PaymentOverviewDirections(
        subscriptionId = subscriptionId,
        oldAmountOfLeafs = oldAmountOfLeafs,
        oldPrice = oldPrice,
        newAmountOfLeafs = newAmountOfLeafs,
        newPrice = newPrice,
        isOneTime = isOneTime,
        annualFootprint = annualFootprint,
        monthlyFootprint = monthlyFootprint,
        finalBalance = finalBalance,
        balanceAddition = balanceAddition,
        selectedOffsetPlanId = selectedOffsetPlanId,
        isFromOnboarding = isFromOnboarding,
        calculationResult = calculationResult,
        shouldShowProjectContribution = shouldShowProjectContribution
    )
}
