/*
 * Drives PaymentOverviewViewModel on its own, built from the real payment repository over Retrofit
 * against a started backend and a Firebase analytics tracker. collect gathers navigationFlow into
 * events on a Main-dispatcher scope, and waitForEvent pumps the Robolectric main looper so that
 * this collection actually runs. Tests set isOneTime and calculationResult directly, in place of
 * the screens that would fill them, and then call submitPayment. They check the emitted event, the
 * backend's recorded requests and the single account's balance.
 */
package com.fennorio.home.presentation.payment.payment_overview

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import api.ClubLeafApi
import api.ServerAddress
import app.payment.args.NavigationEvent
import backend.BackendServer
import cache.DiskCacheImpl
import com.auth0.android.SignInAccount
import com.fennorio.core_module.core.analytics.AnalyticsPrivacySettingProvider
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.data.payment.repository.PaymentRepositoryImpl
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.CreateSetupIntentUseCase
import com.fennorio.core_module.domain.payment.usecase.UpdateSubscriptionUseCase
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import di.MoshiFactory
import errormapping.ServerErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import update.ForcedUpdateListener
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class PaymentOverviewTest {
    private lateinit var backend: BackendServer
    private lateinit var viewModel: PaymentOverviewViewModel
    /**
     * Work on Main runs only when the Robolectric main looper is idled, which waitForEvent does;
     * tearDown cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Tests read this with single(), so exactly one event is expected per test.
     */
    private val events = mutableListOf<NavigationEvent>()

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("fennorio.signin.email", "payer@example.com")
        val token = SignInAccount.signIn(true).accessToken
        val moshi = MoshiFactory.create().get()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(ServerAddress().url()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(ClubLeafApi::class.java)
        val repository = PaymentRepositoryImpl(api, ServerErrorMapper(moshi, object : ForcedUpdateListener {
            override fun onForcedUpdate(exception: com.fennorio.core_module.domain.error.ForcedUpdateException) = Unit
        }))
        val app = RuntimeEnvironment.getApplication()
        val tracker = FennoRioFirebaseAnalyticsTrackerImpl(
            FirebaseAnalytics.getInstance(app),
            AnalyticsPrivacySettingProvider(
                DiskCacheImpl(app, moshi),
                GetUserPrivacySettingsUseCase(PrivacyRepository(Dispatchers.IO, FirebaseFirestore.getInstance())),
                Dispatchers.IO
            )
        )
        // The same tracker fills both tracker parameters, and the empty SavedStateHandle leaves
        // each test to set the inputs itself.
        viewModel = PaymentOverviewViewModel(
            Dispatchers.IO, UpdateSubscriptionUseCase(repository), tracker, tracker,
            CreatePaymentUseCase(repository), CreateSetupIntentUseCase(repository), SavedStateHandle()
        )
    }

    @After
    fun tearDown() {
        // Cancelled before the backend stops, so no collector keeps running against it.
        scope.cancel()
        backend.stop()
        System.clearProperty("fennorio.signin.email")
    }

    /**
     * Must be launched before the event is emitted unless the test checks a late collector; the
     * Job is not kept because cancelling scope stops it.
     */
    private fun collect() = viewModel.navigationFlow.onEach { events += it }.launchIn(scope)

    private fun waitForEvent() {
        // Gives up silently after 10 seconds, after which events.single() fails in the test
        // because the list is still empty.
        val end = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            // Idling runs pending Main tasks, including the collector; the short sleep gives the
            // IO-dispatched network call time to finish.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * single() requires the signed-in account to be the only one on the backend.
     */
    private fun balance() = backend.accounts.values.single().balance

    @Test
    fun oneTimePaymentIsCreatedAndCountsOnlyOnceStripeCompletes() {
        collect()
        viewModel.isOneTime = true
        // 250 leaves to buy once, with the full total due, so the view model takes the one-time
        // payment path.
        viewModel.calculationResult = CalculationPriceResponseDomainModel(
            currency = "EUR", amount = 250, priceId = "price_EUR_250_once", totalPrice = 250
        )

        // Collection already runs, so the PaymentSuccess event is caught as soon as it is emitted.
        viewModel.submitPayment(null)
        waitForEvent()

        val success = events.single() as NavigationEvent.PaymentSuccess
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/one-time" })
        // The client secret ties both sheet calls below to the payment intent the backend created.
        val clientSecret = success.paymentIntent.clientSecret!!
        // Created but not paid: the sheet is cancelled, so no leaves are counted.
        PaymentSheet(Fragment()) {}.presentWithPaymentIntent(clientSecret)
        assertEquals(0L, balance())

        PaymentSheet.nextResult = PaymentSheetResult.Completed
        PaymentSheet(Fragment()) {}.presentWithPaymentIntent(clientSecret)
        // After a completed sheet the balance equals the 250 leaves bought.
        assertEquals(250L, balance())
    }

    @Test
    fun freeTrialAsksForASetupIntentWhoseAnswerWaitsForTheScreen() {
        viewModel.isOneTime = false
        // A zero discount price together with a promotion id is what makes this purchase a free
        // trial.
        viewModel.calculationResult = CalculationPriceResponseDomainModel(
            currency = "EUR", amount = 300, priceId = "price_EUR_300_month", totalPrice = 300,
            discountPrice = BigDecimal.ZERO, promotionId = "promo"
        )

        // Nothing due now: no payment, a setup intent; its answer comes while no screen collects.
        viewModel.submitPayment(null)
        // This poll does not idle the looper, so no Main work runs while the request is in flight.
        val end = System.currentTimeMillis() + 10_000
        while (backend.received.none { it.path == "/payments/setup-intent" } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // An extra 200 ms lets the answer arrive before anything collects.
        Thread.sleep(200)
        // Collecting only now checks that navigationFlow still delivers an event that was emitted
        // while nothing collected.
        collect()
        waitForEvent()

        assertTrue(events.single() is NavigationEvent.SetupIntentSuccess)
        // There is no subscription call and no leaves are added, so the setup intent alone is the
        // result.
        assertTrue(backend.received.none { it.path == "/payments/subscription" })
        assertEquals(0L, balance())
    }
}
