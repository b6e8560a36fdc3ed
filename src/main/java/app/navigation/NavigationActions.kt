/*
 * Exposes public factory methods that turn screen inputs into NavDirections while the direction
 * classes in this package stay internal. Most factories pass arguments by name, so their parameter
 * order can differ from the constructors' order. A few pass them by position, and there the order
 * must match. Several factories also fix flags that the constructors would otherwise accept.
 */
package app.navigation

import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel

/**
 * Various navigation actions.
 */
public object NavigationActions {

    /**
     * Parameter order differs from the BuyLeaf constructor, with monthlyFootprint before
     * subscriptionId, and the named arguments below keep each value on its own key.
     */
    public fun navigateToBuyLeaf(
        annualFootprint: Int,
        monthlyFootprint: Int,
        subscriptionId: String?,
        prefilledAmount: String?,
        isForUpdatingSubscription: Boolean,
        isForOneTimeOnly: Boolean,
        isFromOnboarding: Boolean
    ): NavDirections = BuyLeaf(
        annualFootprint = annualFootprint,
        subscriptionId = subscriptionId,
        monthlyFootprint = monthlyFootprint,
        prefilledAmount = prefilledAmount,
        isForUpdatingSubscription = isForUpdatingSubscription,
        isForOneTimeOnly = isForOneTimeOnly,
        isFromOnboarding = isFromOnboarding
    )

    /**
     * Omits isForRecalculate, so the Calculate default of true always applies.
     */
    public fun navigateToCalculate(
        oldFootprintData: CalculateFootprintResponseDomainModel,
        country: FootprintByCountryDomainModel,
        currency: String
    ): NavDirections = Calculate(
        country = country,
        currency = currency,
        oldFootprintData = oldFootprintData
    )

    /**
     * Positional call: the first argument is stored as oldFootprintData and the second as
     * newFootprintData.
     */
    public fun navigateToFootprintChanges(
        oldFootprintData: CalculateFootprintResponseDomainModel,
        newFootprintData: CalculateFootprintResponseDomainModel
    ): NavDirections = FootprintChanges(oldFootprintData, newFootprintData)

    public fun navigateToEmailVerificationPage(
        email: String,
        userId: String?,
        code: String?,
        isFromRegistration: Boolean,
        isDeepLinked: Boolean
    ): NavDirections =
        NavigateToEmailVerificationPage(
            email = email,
            userId = userId,
            code = code,
            isFromRegistration = isFromRegistration,
            isDeepLinked = isDeepLinked
        )

    /**
     * Passes selectedTab through unchecked, so any Int, including a negative one, goes into the
     * Bundle.
     */
    public fun navigateToHomePage(selectedTab: Int): NavDirections =
        NavigateToHomePage(selectedTab)

    /**
     * Calling this with no argument yields all three onboarding flags as false.
     */
    public fun navigateToOnBoarding(
        shouldSkipToLogin: Boolean = false
    ): NavDirections = NavigateToOnBoarding(
        shouldSkipToLogin = shouldSkipToLogin
    )

    /**
     * Takes no isForUpdatingSubscription parameter, so plan payment directions built here always
     * carry false for it, unlike navigateToBuyLeaf, which passes that flag through.
     */
    public fun navigateToPlanPayment(
        annualFootprint: Int,
        monthlyFootprint: Int,
        offsetPlan: OffsetPlanDomainModel?,
        subscriptionId: String?,
        prefilledAmount: String?,
        isForOneTimeOnly: Boolean,
        isFromOnboarding: Boolean
    ): NavDirections = NavigateToPlanPayment(
        annualFootprint = annualFootprint,
        subscriptionId = subscriptionId,
        monthlyFootprint = monthlyFootprint,
        prefilledAmount = prefilledAmount,
        isForOneTimeOnly = isForOneTimeOnly,
        offsetPlan = offsetPlan,
        isFromOnboarding = isFromOnboarding
    )

    public fun navigateToReferralPage(
        code: String,
        bonusAmount: String
    ): NavDirections = NavigateToReferralPage(
        code = code,
        bonusAmount = bonusAmount
    )

    /**
     * Returns a Referral direction built from footprintPerYear, which is a different class from
     * the NavigateToReferralPage returned by navigateToReferralPage.
     */
    public fun navigateToFootprintResult(
        footprintPerYear: String
    ): NavDirections = Referral(footprintPerYear)

    /**
     * Positional call, so PurchaseImpact receives isForUpdateSubscription first and
     * isFromOnboarding second.
     */
    public fun navigateToFootprintDetails(isForUpdateSubscription: Boolean, isFromOnboarding: Boolean): NavDirections =
        PurchaseImpact(isForUpdateSubscription, isFromOnboarding)

    /**
     * Named arguments here keep monthlyBalance and yearlyBalance from being swapped even though
     * both are Int.
     */
    public fun navigateToFootprintSummary(
        monthlyBalance: Int,
        yearlyBalance: Int,
        footprintData: CalculateFootprintResponseDomainModel
    ): NavDirections =
        Transactions(
            monthlyBalance = monthlyBalance,
            yearlyBalance = yearlyBalance,
            footprintData = footprintData
        )

    /**
     * Positional call, where annualFootprint arrives as a String rather than the Int used by the
     * purchase directions.
     */
    public fun navigateToFootprintEstimate(
        annualFootprint: String,
        isFromRegistration: Boolean
    ): NavDirections =
            Tutorials(annualFootprint, isFromRegistration)

    /**
     * Always a subscription (isOneTime false), so this entry point is only used to change an
     * existing subscription.
     */
    public fun navigateToCheckout(
        subscriptionId: String?,
        clientSecret: String?,
        customerId: String?,
        oldAmountOfLeafs: String?,
        oldPrice: String?,
        newPrice: String,
        annualFootprint: Int,
        monthlyFootprint: Int,
        finalBalance: Int,
        balanceAddition: Int,
        selectedOffsetPlanId: String?,
        newAmountOfLeafs: String = ""
    ): NavDirections =
        PaymentOverview(
            subscriptionId = subscriptionId,
            clientSecret = clientSecret,
            customerId = customerId,
            oldAmountOfLeafs = oldAmountOfLeafs,
            oldPrice = oldPrice,
            newPrice = newPrice,
            annualFootprint = annualFootprint,
            monthlyFootprint = monthlyFootprint,
            newAmountOfLeafs = newAmountOfLeafs,
            isOneTime = false,
            finalBalance = finalBalance,
            balanceAddition = balanceAddition,
            selectedOffsetPlanId = selectedOffsetPlanId,
            shouldShowProjectContribution = false,
            isFromOnboarding = false
        )
}
