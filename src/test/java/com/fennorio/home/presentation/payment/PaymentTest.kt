/*
 * Puts the app's own price path against a freshly started backend: a Retrofit client with the
 * app's Moshi setup, the server error mapper, the payment repository and the leaf-price use case.
 * It then checks how promotion codes and the minimum amount are answered. setUp signs in first so
 * the interceptor can attach that access token as a bearer header to every request. tearDown stops
 * the backend and clears the sign-in email property so it cannot carry into other tests.
 */
package com.fennorio.home.presentation.payment

import api.ClubLeafApi
import api.ServerAddress
import backend.BackendServer
import com.auth0.android.SignInAccount
import com.fennorio.core_module.data.payment.repository.PaymentRepositoryImpl
import com.fennorio.core_module.domain.error.ForcedUpdateException
import com.fennorio.core_module.domain.error.InvalidPromotionCodeException
import com.fennorio.core_module.domain.error.PaymentAmountLessMinimum
import com.fennorio.core_module.domain.error.PromotionCodeNotFoundException
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel.Interval
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import di.MoshiFactory
import errormapping.ServerErrorMapper
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import update.ForcedUpdateListener
import java.math.BigDecimal

/** The buy-leaves price: its promotion codes and minimum, from the backend replacement through the app's repository. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private lateinit var backend: BackendServer
    private lateinit var calculatePrice: CalculatePriceFromLeafsUseCase

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("fennorio.signin.email", "buyer@example.com")
        val token = SignInAccount.signIn(true).accessToken
        val moshi = MoshiFactory.create().get()
        // The token is captured once, so every request carries the same Authorization header.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(ServerAddress().url()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(ClubLeafApi::class.java)
        // Nothing here reacts to a forced update, so the listener ignores the event.
        calculatePrice = CalculatePriceFromLeafsUseCase(PaymentRepositoryImpl(api, ServerErrorMapper(moshi, object : ForcedUpdateListener {
            override fun onForcedUpdate(exception: ForcedUpdateException) = Unit
        })))
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("fennorio.signin.email")
    }

    /**
     * runBlocking with single() requires the use case's flow to emit exactly one value; an extra
     * loading emission, or none, throws.
     */
    private fun price(amount: Int, interval: Interval?, code: String?) = runBlocking {
        calculatePrice(CalculatePriceRequestDomainModel("EUR", amount, interval, code)).single()
    }

    /**
     * The cast throws if the price succeeded, so this helper fits only cases that are expected to
     * fail.
     */
    private fun error(amount: Int, interval: Interval?, code: String?) = (price(amount, interval, code) as Resource.Failure).error

    @Test
    fun promotionCodesAndTheMinimumAnswerAsTheScreenExpects() {
        // WELCOME10 on 200 monthly leaves keeps totalPrice at 200 and discounts it by 10% to 180.
        val redeemed = (price(200, Interval.month, "WELCOME10") as Resource.Success<CalculationPriceResponseDomainModel>).data
        assertEquals(200, redeemed.totalPrice)
        // compareTo ignores scale, so 180 matches 180.00 where equals would not.
        assertEquals(0, BigDecimal(180).compareTo(redeemed.discountPrice))
        assertEquals("promo_welcome", redeemed.promotionId)

        // An unknown code comes back inside the exception, so the screen can name it in its error
        // line.
        val unknown = error(200, Interval.month, "NOPE")
        assertTrue(unknown is PromotionCodeNotFoundException)
        assertEquals("NOPE", (unknown as PromotionCodeNotFoundException).promotionCode)
        // A monthly-only code on a one-time purchase is refused.
        assertTrue(error(200, null, "FREEMONTH") is InvalidPromotionCodeException)
        // 50 leaves with no code fall below the minimum, reported as the amount 1, which is 100
        // leaves at a cent each.
        val below = error(50, null, null)
        assertTrue(below is PaymentAmountLessMinimum)
        assertEquals(0, BigDecimal.ONE.compareTo((below as PaymentAmountLessMinimum).amount))
    }
}
