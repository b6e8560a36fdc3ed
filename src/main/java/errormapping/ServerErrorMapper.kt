package errormapping

import android.net.ParseException

import com.fennorio.core_module.data.api.model.AppUpdateRequiredError
import com.fennorio.core_module.data.error.ServerError
import com.fennorio.core_module.domain.error.AccountIsNotVerifiedException
import com.fennorio.core_module.domain.error.FennoRioException
import com.fennorio.core_module.domain.error.EmailAlreadyVerified
import com.fennorio.core_module.domain.error.ForceAppUpdateException
import com.fennorio.core_module.domain.error.ForcedUpdateException
import com.fennorio.core_module.domain.error.GenericServerException
import com.fennorio.core_module.domain.error.InvalidGrantException
import com.fennorio.core_module.domain.error.InvalidNickNameException
import com.fennorio.core_module.domain.error.InvalidPasswordException
import com.fennorio.core_module.domain.error.InvalidPromotionCodeException
import com.fennorio.core_module.domain.error.NetworkException
import com.fennorio.core_module.domain.error.PaymentAmountLessMinimum
import com.fennorio.core_module.domain.error.PromotionCodeNotFoundException
import com.fennorio.core_module.domain.error.ReferralCodeNotFoundException
import com.fennorio.core_module.domain.error.SessionExpiredException
import com.fennorio.core_module.domain.error.ShopperNotFoundException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.error.UserAlreadyExistsException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import logging.Logger

import update.ForcedUpdateListener

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import retrofit2.HttpException

class ServerErrorMapper(
    private val moshi: Moshi,
    private val forcedUpdateListener: ForcedUpdateListener
) {

    fun toDomainException(exception: Exception): FennoRioException = when (exception) {
        is UnknownHostException -> NetworkException()
        is SocketTimeoutException -> NetworkException()
        is SSLException -> NetworkException()
        is ParseException -> GenericServerException(0)
        is HttpException -> {
            // string() consumes the OkHttp body, so it is read once and the same string is reused
            // for both decodes below. This read sits outside the try, so an IOException from it
            // propagates to the caller.
            val errorBody: String? = exception.response()?.errorBody()?.string()
            when {
                errorBody != null -> {
                    try {
                        // A null decode, as for a body that is the JSON literal null, is treated
                        // as a generic server error, not a parse failure.
                        when (val error = moshi.adapter(ServerError::class.java).fromJson(errorBody)) {
                            null -> GenericServerException(0)
                            else -> when (error.code) {
                                ServerError.Code.EmailVerificationRequired -> AccountIsNotVerifiedException()
                                ServerError.Code.EmailAlreadyVerified -> EmailAlreadyVerified()
                                ServerError.Code.InvalidGrant -> InvalidGrantException()
                                ServerError.Code.AuthenticationFailed -> SessionExpiredException()
                                // minimumChargeAmount is passed on as null when the body carries
                                // no metadata.
                                ServerError.Code.PaymentAmountLessMinimum -> PaymentAmountLessMinimum(error.metadata?.minimumChargeAmount)
                                ServerError.Code.InvalidPromotionCode -> InvalidPromotionCodeException(error.message)
                                ServerError.Code.PromotionCodeNotFound -> PromotionCodeNotFoundException(error.message)
                                ServerError.Code.InvalidNickname -> InvalidNickNameException()
                                ServerError.Code.UserAlreadyExists -> UserAlreadyExistsException()
                                ServerError.Code.InvalidPasswordPattern -> InvalidPasswordException()
                                ServerError.Code.GenericError -> GenericServerException(0)
                                // The same body is decoded a second time as AppUpdateRequiredError
                                // to reach the update URL. The listener fires only when that
                                // decode yields an object, but ForceAppUpdateException is returned
                                // either way.
                                ServerError.Code.AppUpdateRequired -> {
                                    val data = moshi.adapter(AppUpdateRequiredError::class.java)
                                        .fromJson(errorBody)
                                    data?.let {
                                        forcedUpdateListener.onForcedUpdate(ForcedUpdateException(data.metadata.updateUrl))
                                    }
                                    ForceAppUpdateException()
                                }
                                ServerError.Code.NotFound -> ShopperNotFoundException()
                                ServerError.Code.ReferralCodeNotFound -> ReferralCodeNotFoundException()
                                ServerError.Code.BadRequest -> SomethingWentWrong()
                                // No error code in the body: fall back to the HTTP status
                                null -> when (exception.code()) {
                                    // Only a 401 maps to SessionExpiredException here; a 500 whose
                                    // body has no code gives GenericServerException(0).
                                    UNAUTHORIZED -> SessionExpiredException()
                                    else -> GenericServerException(0)
                                }
                                else -> GenericServerException(0)
                            }
                        }
                    } catch (e: JsonDataException) {
                        // A JsonDataException means the body is JSON of the wrong shape. It is
                        // logged and collapsed to SomethingWentWrong, so callers never see the
                        // parse error itself.
                        Logger.instance.logException(e)
                        SomethingWentWrong()
                    } catch (e: Exception) {
                        // This also catches malformed JSON and anything the forced-update listener
                        // throws. In that case the result becomes SomethingWentWrong instead of
                        // ForceAppUpdateException.
                        Logger.instance.logException(e)
                        SomethingWentWrong()
                    }
                }
                else -> GenericServerException(0)
            }
        }
        else -> {
            // Any other exception, including IOExceptions beyond the three network ones, such as a
            // refused connection, maps here.
            SomethingWentWrong()
        }
    }

    fun map(exception: Exception): FennoRioException = toDomainException(exception)

    companion object {
        private const val UNAUTHORIZED = 401
    }
}
