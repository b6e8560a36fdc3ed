/*
 * Checks how ServerErrorMapper turns Retrofit HttpExceptions and other throwables into domain
 * exceptions. Each case builds a real error response from a status and a JSON body, maps it, and
 * checks the resulting type and any field read from the body. A listener records forced-update
 * callbacks, so that side effect is checked alongside the returned exception.
 */
package com.fennorio.core_module

import com.fennorio.core_module.domain.error.AccountIsNotVerifiedException
import com.fennorio.core_module.domain.error.EmailAlreadyVerified
import com.fennorio.core_module.domain.error.ForceAppUpdateException
import com.fennorio.core_module.domain.error.ForcedUpdateException
import com.fennorio.core_module.domain.error.GenericServerException
import com.fennorio.core_module.domain.error.InvalidGrantException
import com.fennorio.core_module.domain.error.InvalidPromotionCodeException
import com.fennorio.core_module.domain.error.NetworkException
import com.fennorio.core_module.domain.error.PaymentAmountLessMinimum
import com.fennorio.core_module.domain.error.PromotionCodeNotFoundException
import com.fennorio.core_module.domain.error.ReferralCodeNotFoundException
import com.fennorio.core_module.domain.error.SessionExpiredException
import com.fennorio.core_module.domain.error.ShopperNotFoundException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.error.UserAlreadyExistsException
import di.MoshiFactory
import errormapping.ServerErrorMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import update.ForcedUpdateListener
import java.math.BigDecimal
import java.net.URI
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ServerErrorMapperTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private val forcedUpdates = mutableListOf<ForcedUpdateException>()
    /**
     * Uses the app's Moshi instance, so bodies are parsed with the app's own adapters.
     */
    private val mapper = ServerErrorMapper(MoshiFactory.create().get(), object : ForcedUpdateListener {
        override fun onForcedUpdate(exception: ForcedUpdateException) {
            forcedUpdates += exception
        }
    })

    /**
     * Response.error rejects statuses below 400; the JSON media type is set on the body.
     */
    private fun map(status: Int, body: String) = mapper.toDomainException(
        HttpException(Response.error<Unit>(status, body.toResponseBody("application/json".toMediaType())))
    )

    /**
     * The message is always SAVE10, which the promotion cases expect back.
     */
    private fun code(code: String) = """{"code":"$code","message":"SAVE10"}"""

    @Test
    fun errorCodesMapToTheirDomainExceptions() {
        // Every code here is sent with status 400, so the code field alone picks these types;
        // not_found yields ShopperNotFoundException without a 404.
        val expected = mapOf(
            "email_verification_required" to AccountIsNotVerifiedException::class,
            "email_already_verified" to EmailAlreadyVerified::class,
            "invalid_grant" to InvalidGrantException::class,
            "authentication_failed" to SessionExpiredException::class,
            "user_already_exists" to UserAlreadyExistsException::class,
            "not_found" to ShopperNotFoundException::class,
            "referral_code_not_exist" to ReferralCodeNotFoundException::class,
            "bad_request" to SomethingWentWrong::class,
            "generic_error" to GenericServerException::class
        )
        // The code is the assertion message, so a failure names the entry that failed.
        expected.forEach { (code, type) -> assertEquals(code, type, map(400, code(code))::class) }
        // The promotion code is read from the body's message field.
        assertEquals("SAVE10", (map(400, code("invalid_promotion_code")) as InvalidPromotionCodeException).promotionCode)
        assertEquals("SAVE10", (map(404, code("promotion_not_found")) as PromotionCodeNotFoundException).promotionCode)
        // The amount comes from metadata.minimumChargeAmount. BigDecimal equals also compares
        // scale, so 5.5 must parse with scale 1, not as 5.50.
        val lessMinimum = map(400, """{"code":"payment_amount_less_minimum","metadata":{"minimumChargeAmount":5.5}}""")
        assertEquals(BigDecimal("5.5"), (lessMinimum as PaymentAmountLessMinimum).amount)
    }

    @Test
    fun appUpdateRequiredTellsTheListenerTheUpdateUrl() {
        val body = """{"code":"app_update_required","message":"App update is required.",""" +
            """"metadata":{"updateUrl":"https://example.com/update"}}"""
        assertTrue(map(426, body) is ForceAppUpdateException)
        // Exactly one callback, whose url is the body's updateUrl parsed as a URI.
        assertEquals(listOf(URI("https://example.com/update")), forcedUpdates.map { it.url })
    }

    @Test
    fun bodiesWithoutKnownCodesAndOtherFailures() {
        // Without a code, the status decides: 401 means the session expired, 500 a generic server
        // error.
        assertTrue(map(401, """{"message":"expired"}""") is SessionExpiredException)
        assertTrue(map(500, """{"message":"oops"}""") is GenericServerException)
        // A body that is not JSON gives SomethingWentWrong, even with status 500.
        assertTrue(map(500, "not json") is SomethingWentWrong)
        // For other throwables, an unknown host is a network failure and anything else is
        // SomethingWentWrong.
        assertTrue(mapper.toDomainException(UnknownHostException()) is NetworkException)
        assertTrue(mapper.toDomainException(IllegalStateException()) is SomethingWentWrong)
    }
}
