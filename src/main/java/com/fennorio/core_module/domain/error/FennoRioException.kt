/*
 * Each failure the app reports is its own subclass, so callers tell them apart with is checks; a
 * few carry the data they need, such as a code, an update URL, a promotion code or an amount.
 */
package com.fennorio.core_module.domain.error

import java.math.BigDecimal
import java.net.URI

// The domain errors that ServerErrorMapper maps server and network failures to.
open class FennoRioException(message: String? = null) : Exception(message)

class SomethingWentWrong : FennoRioException()

class NetworkException : FennoRioException()

class GenericServerException(val code: Int) : FennoRioException()

class SessionExpiredException : FennoRioException()

class InvalidGrantException : FennoRioException()

class UserAlreadyExistsException : FennoRioException()

class InvalidNickNameException : FennoRioException()

class InvalidPasswordException : FennoRioException()

class AccountIsNotVerifiedException : FennoRioException()

class EmailAlreadyVerified : FennoRioException()

class ShopperNotFoundException : FennoRioException()

class ReferralCodeNotFoundException : FennoRioException()

class ForceAppUpdateException : FennoRioException()

class ForcedUpdateException(val url: URI?) : FennoRioException()

/**
 * The promotion code doubles as the exception message, so message returns it.
 */
class InvalidPromotionCodeException(val promotionCode: String?) : FennoRioException(promotionCode)

class PromotionCodeNotFoundException(val promotionCode: String?) : FennoRioException(promotionCode)

/**
 * amount is nullable and, unlike the promotion exceptions, is not passed on as the message, which
 * stays null.
 */
class PaymentAmountLessMinimum(val amount: BigDecimal?) : FennoRioException()
