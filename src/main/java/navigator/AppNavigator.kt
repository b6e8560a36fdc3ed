/*
 * Declares every navigation entry point as one interface, so MainActivity and the screens depend
 * on this type and not on a NavController. Methods take plain values, domain models and
 * NavOptions, which appear as AnalyticsSession, never bundles. Default arguments are declared
 * here, and Kotlin forbids overrides from redeclaring them, so the implementation always receives
 * the defaults given here.
 */
package navigator

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.NavOptions
import com.fennorio.core_module.domain.auth0.Auth0Util.AuthenticationType
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import modules.Module
import navmodel.AnalyticsSession

/**
 * The one navigator of the app: MainActivity's start-up and session navigation and every
 * screen's navigation. FennoRioNavigator implements it over the activity's NavController.
 */
interface AppNavigator {
    // Start-up and session (MainActivity)
    fun navigateToMain(intent: Intent? = null, isLoggedIn: Boolean)

    /**
     * Unlike navigateToMain, both the intent and keepIntent must be passed, though the intent may
     * still be null.
     */
    fun navigateFromIntent(intent: Intent?, isLoggedIn: Boolean, keepIntent: Boolean)

    fun navigateToHome(intent: Intent?, fromRegistration: Boolean, calculatorVersion: String?)

    /**
     * module carries the start screen and the back and finish rules from Module.build. email and
     * messageId may be null, and the caller always chooses addToStack.
     */
    fun navigateToModule(module: Module, email: String?, messageId: String?, addToStack: Boolean)

    /**
     * Whether a session exists and whether deep links are enabled are passed as two separate
     * flags, both decided by the caller.
     */
    fun navigateFromDeepLink(intent: Intent?, hasSession: Boolean, isDeepLinkEnabled: Boolean)

    // Back and generic
    fun navigateBack(session: AnalyticsSession? = null)

    /**
     * navigate has three overloads: by destination id, by options alone, or by options plus the
     * two bottom-bar flags.
     */
    fun navigate(destinationId: Int)

    fun navigate(navOptions: NavOptions)

    fun navigate(invalidateBar: Boolean, shouldShowBar: Boolean, navOptions: NavOptions)

    fun resetNavigation()

    // Onboarding, registration and calculator
    fun navigateToStart()

    fun navigateToGuestMode()

    fun openMainApp()

    /**
     * deepLink and referralCode default to null, while email, userId and isFromRegistration have
     * no default and must be named.
     */
    fun navigateAfterAuth(
        deepLink: String? = null,
        email: String?,
        userId: String?,
        referralCode: String? = null,
        isFromRegistration: Boolean,
    )

    /**
     * fromRegistration and autoLogin default to false, so only email and userId, both nullable,
     * must be passed.
     */
    fun navigateToEmailVerification(
        email: String?,
        userId: String?,
        fromRegistration: Boolean = false,
        autoLogin: Boolean = false,
    )

    /**
     * Unlike navigateToEmailVerification, email is non-null here and all six values must be
     * passed.
     */
    fun navigateToEmailVerificationPage(
        session: AnalyticsSession?,
        email: String,
        name: String?,
        isVerificationPageOpened: Boolean,
        uuid: String?,
        isFromSignUp: Boolean,
    )

    /**
     * authenticationType is Auth0Util's AuthenticationType and may be null, as may userId.
     */
    fun navigateToFootprintCalculator(authenticationType: AuthenticationType?, userId: String?, isFromRegistration: Boolean)

    /**
     * The graph to open is given by id, and the view may be null.
     */
    fun navigateToCalculator(rootView: View?, graphId: Int)

    /**
     * openCalculator and closeCalculator form a pair; only opening takes navigation options.
     */
    fun openCalculator(session: AnalyticsSession?)

    fun closeCalculator()

    /**
     * existingValues and defaultValues may both be null, but a currency must always be given.
     */
    fun navigateToCalculate(
        existingValues: CalculateFootprintResponseDomainModel?,
        defaultValues: FootprintByCountryDomainModel?,
        currency: String,
    )

    /**
     * Unlike navigateToCalculate, this needs non-null footprint data, a country footprint and a
     * country code.
     */
    fun navigateToRecalculateFootprint(
        footprintData: CalculateFootprintResponseDomainModel,
        footprintByCountry: FootprintByCountryDomainModel,
        countryCode: String,
    )

    /**
     * openFootprintComparison and navigateToUpdatedFootprint take the same pair of footprints, the
     * new one first.
     */
    fun openFootprintComparison(
        newFootprintData: CalculateFootprintResponseDomainModel,
        oldFootprintData: CalculateFootprintResponseDomainModel,
    )

    fun navigateToUpdatedFootprint(
        newFootprintData: CalculateFootprintResponseDomainModel,
        oldFootprintData: CalculateFootprintResponseDomainModel,
    )

    /**
     * Both the user's footprint and the country footprint are required here.
     */
    fun launchFootprintResult(
        footprintData: CalculateFootprintResponseDomainModel,
        footprintByCountry: FootprintByCountryDomainModel,
    )

    /**
     * These two launch from the given Activity. engageSectionModel is typed Any?, so any value or
     * null can be passed.
     */
    fun launchFootprintStats(activity: Activity)

    fun launchActionCategoryScreen(activity: Activity, engageSectionModel: Any?)

    /**
     * The footprint reaches these two screens as an already formatted string, not a number.
     */
    fun navigateToFootprintResult(footprintPerYear: String)

    fun navigateToFootprintEstimate(session: AnalyticsSession?, annualFootprint: String, isCalculated: Boolean)

    // Home tabs and home screens
    fun navigateToMainTab()

    /**
     * destinationResId picks which home destination is shown.
     */
    fun navigateToHomePage(session: AnalyticsSession?, destinationResId: Int)

    fun navigateToVellaTia(session: AnalyticsSession?)

    fun navigateToProfile(session: AnalyticsSession?)

    fun openProfile(session: AnalyticsSession?)

    fun navigateToAccountSettings(session: AnalyticsSession?)

    /**
     * The caller passes in the current enabled state.
     */
    fun openNotificationSettings(enabled: Boolean)

    fun openSubscriptionPlans()

    fun navigateToFaq(fromTakeAction: Boolean)

    fun navigateToOssLicenses()

    fun navigateToReferralCode(isFromRegistration: Boolean)

    fun navigateToReferralPage(session: AnalyticsSession?, referralCode: String?, offsetPlan: String?)

    fun navigateToFootprintDetailsAction(session: AnalyticsSession?)

    fun navigateToFootprintDetails(isFootprintChanged: Boolean, isFromCloseFabButtonClick: Boolean, session: AnalyticsSession?)

    /**
     * The leaf amount, offset id and balances are passed as plain ints alongside the footprint
     * model.
     */
    fun navigateToFootprintSummary(
        session: AnalyticsSession?,
        footprintData: CalculateFootprintResponseDomainModel,
        leafAmount: Int,
        offsetId: Int,
    )

    fun navigateToMyLeafPoints(
        session: AnalyticsSession?,
        footprintData: CalculateFootprintResponseDomainModel,
        monthlyBalance: Int,
        yearlyBalance: Int,
    )

    /**
     * offsetPlan may be null.
     */
    fun navigateToOffsetPlans(offsetPlan: OffsetPlanDomainModel?)

    // Payments
    fun navigateToCalculatorResult(
        footprintFromSurvey: Int,
        monthlyFootprintFromSurvey: Int,
        subscriptionId: String?,
        hideShare: Boolean,
        hideMoreInfo: Boolean = false,
    )

    /**
     * id and offsetPlan may be null, and isUpgrading has no default.
     */
    fun navigateToOffsetPlan(
        footprintFromSurvey: Int,
        monthlyFootprintFromSurvey: Int,
        id: String?,
        offsetPlan: OffsetPlanDomainModel?,
        isUpgrading: Boolean,
    )

    /**
     * openPlanCheckout takes an offset plan, while openCalculatorCheckout takes
     * isForUpdatingSubscription instead. Both take the annual and monthly footprints as ints.
     */
    fun openPlanCheckout(
        annualFootprint: Int,
        monthlyFootprint: Int,
        subscriptionId: String?,
        offsetPlan: OffsetPlanDomainModel?,
        isFromOnboarding: Boolean,
    )

    fun openCalculatorCheckout(
        annualFootprint: Int,
        monthlyFootprint: Int,
        subscriptionId: String?,
        isForUpdatingSubscription: Boolean,
        isFromOnboarding: Boolean,
    )

    fun navigateToPlanPayment(
        sessionDetailsBuilder: AnalyticsSession?,
        purchaseCode: Int,
        compensationId: Int,
        currency: String?,
        title: String?,
        planId: Boolean,
        annualFootprint: OffsetPlanDomainModel?,
        isPreSelectedPlan: Boolean,
    )

    fun navigateToBuyLeaf(
        session: AnalyticsSession?,
        month: Int,
        compensationLeaf: Int,
        countryCode: String?,
        currency: String?,
        isAnnual: Boolean,
        isPreSelected: Boolean,
        isFromLeaf: Boolean,
    )

    /**
     * Only the options, currencyCode and newPrice have to be passed. The Int extras default to 0
     * and the String extras to null, so a caller names just the ones it has.
     */
    fun navigateToCheckout(
        sessionDetails: AnalyticsSession?,
        currencyCode: String?,
        newPrice: String,
        tons: Int = 0,
        userAvatarResId: Int = 0,
        planNameResId: Int = 0,
        planContentResId: Int = 0,
        annual: String? = null,
        plan: String? = null,
        number: String? = null,
        address: String? = null,
        countryCode: String? = null,
    )

    /**
     * openPayment and navigateToShareImpact take the same order values in the same order. They
     * differ only in the first argument, nullable NavOptions here and the AnalyticsSession alias
     * of that same type there.
     */
    fun openPayment(
        navOptions: NavOptions?,
        orderQuantity: String,
        price: String,
        ordersCount: Int,
        leaves: Int,
        monthly: Int,
        yearly: Int,
        code: String?,
    )

    fun navigateToShareImpact(
        analyticsSession: AnalyticsSession?,
        orderQuantity: String,
        price: String,
        ordersCount: Int,
        leaves: Int,
        monthly: Int,
        yearly: Int,
        code: String?,
    )

    fun finishPaymentFlow()
}
