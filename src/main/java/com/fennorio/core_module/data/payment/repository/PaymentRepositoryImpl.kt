/*
 * Implements the payment repository by turning domain request models into API request objects,
 * awaiting the matching suspend call on the API client and converting the reply into a domain
 * model. Every method follows the same shape: build the request, call the API, map the response,
 * and return Resource.Success. If anything in that chain throws an Exception, the mapper turns it
 * into a domain exception and the method returns Resource.Failure instead of throwing. The methods
 * share only the two constructor dependencies and keep no state between calls, so they can be
 * called in any order.
 */
package com.fennorio.core_module.data.payment.repository

import api.ClubLeafApi
import com.fennorio.core_module.data.api.model.CreateSetupIntentRequest
import com.fennorio.core_module.data.api.model.OnceOffPaymentSchema
import com.fennorio.core_module.data.api.model.SubscriptionPaymentSchema
import com.fennorio.core_module.data.api.model.UpdateSubscriptionRequest
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import com.fennorio.core_module.domain.payment.model.OblaNorResponseSubscriptionsDomainModel
import com.fennorio.core_module.domain.payment.model.OnceOffPaymentSchemaDomainModel
import com.fennorio.core_module.domain.payment.model.SubscriptionPaymentSchemaDomainModel
import conversion.toCalculatePriceRequest
import app.payment.model.CreatePaymentResponseDomainModel
import app.payment.model.SessionResponseDomainModel
import app.payment.model.UpdateSubscriptionRequestDomainModel
import errormapping.ServerErrorMapper
import extensions.toMyImpactSubscriptions
import mapper.ModelMapper.Companion.toCreatePaymentDomainModel
import repository.PaymentRepository
import resource.Resource

/**
 * Both dependencies are injected. The API client does the network work, and the error mapper is
 * the one place where caught exceptions become domain failures.
 */
internal class PaymentRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
): PaymentRepository {

    /**
     * Sends an update-subscription request built from the subscription id, amount and offset plan
     * id. The reply is then converted into the subscriptions domain model with
     * toMyImpactSubscriptions.
     */
    override suspend fun getOblaNorSubscriptions(domainModel: UpdateSubscriptionRequestDomainModel): Resource<OblaNorResponseSubscriptionsDomainModel> {
        return try {
            val response = fennoRioApi.updateSubscription(
                UpdateSubscriptionRequest(
                    domainModel.subscriptionId,
                    domainModel.amount,
                    domainModel.userOffsetPlanId
                )
            ).toMyImpactSubscriptions()
            Resource.Success(response)
        } catch (exception: Exception) {
            // The try block also wraps the response conversion, so an exception thrown while
            // mapping the reply ends up here as a Failure too.
            Resource.Failure(exceptionMapper.toDomainException(exception))
        }
    }

    /**
     * Arguments go into CreateSetupIntentRequest by position, so their order must match that
     * constructor.
     */
    override suspend fun createSetupIntent(domainModel: CreateSetupIntentRequestDomainModel): Resource<CreatePaymentResponseDomainModel> {
        return try {
            // A null paymentMethod sends null as its raw value rather than failing, because of the
            // safe call on rawValue.
            val response = fennoRioApi.createSetupIntent(
                CreateSetupIntentRequest(
                    domainModel.currency,
                    domainModel.paymentMethod?.rawValue,
                    domainModel.amount,
                    domainModel.totalPrice,
                    domainModel.priceId,
                    domainModel.userOffsetPlanId,
                    domainModel.promotionId
                )
            ).toCreatePaymentDomainModel()
            Resource.Success(response)
        } catch (exception: Exception) {
            Resource.Failure(exceptionMapper.toDomainException(exception))
        }
    }

    /**
     * Despite the method name, it calls getManageSubscriptionUrl and keeps only the url field,
     * wrapping it in a session response model.
     */
    override suspend fun getPaymentMethods(): Resource<SessionResponseDomainModel> {
        return try {
            val fennoRioResponse = fennoRioApi.getManageSubscriptionUrl()
            Resource.Success(SessionResponseDomainModel(fennoRioResponse.url))
        } catch (exception: Exception) {
            Resource.Failure(exceptionMapper.toDomainException(exception))
        }
    }

    override suspend fun createOnceOffPayment(domainModel: OnceOffPaymentSchemaDomainModel): Resource<CreatePaymentResponseDomainModel> {
        return try {
            // The schema type is always set to payment here, so callers only supply the amount,
            // total price and currency.
            val response = fennoRioApi.createOneTimePayment(
                OnceOffPaymentSchema(
                    OnceOffPaymentSchema.Type.payment,
                    domainModel.amount,
                    domainModel.totalPrice,
                    domainModel.currency
                )
            ).toCreatePaymentDomainModel()
            Resource.Success(response)
        } catch (exception: Exception) {
            Resource.Failure(exceptionMapper.toDomainException(exception))
        }
    }

    override suspend fun calculatePrice(domainModel: CalculatePriceRequestDomainModel): Resource<CalculationPriceResponseDomainModel> {
        return try {
            // The domain request is converted to the API shape by the toCalculatePriceRequest
            // extension.
            val response = fennoRioApi.calculatePrice(
                domainModel.toCalculatePriceRequest()
            )
            // The nine response fields are copied one to one and by position. Reordering either
            // side would silently swap values of the same type, such as amount and totalPrice.
            val result = CalculationPriceResponseDomainModel(
                response.currency,
                response.amount,
                response.priceId,
                response.totalPrice,
                response.discountPrice,
                response.promotionId,
                response.discountDurationInMonths,
                response.discountInAmount,
                response.discountInPercentage
            )
            Resource.Success(result)
        } catch (exception: Exception) {
            Resource.Failure(exceptionMapper.toDomainException(exception))
        }
    }

    override suspend fun createSubscriptionPayment(domainModel: SubscriptionPaymentSchemaDomainModel): Resource<CreatePaymentResponseDomainModel> {
        return try {
            // The schema type is always subscription. The amount, price id, currency, plan id and
            // promotion id are passed through unchanged, in the order the schema constructor
            // expects.
            val response = fennoRioApi.createSubscriptionPayment(
                SubscriptionPaymentSchema(
                    SubscriptionPaymentSchema.Type.subscription,
                    domainModel.amount,
                    domainModel.totalPrice,
                    domainModel.priceId,
                    domainModel.currency,
                    domainModel.userOffsetPlanId,
                    domainModel.promotionId
                )
            ).toCreatePaymentDomainModel()
            Resource.Success(response)
        } catch (exception: Exception) {
            // Failures here are mapped the same way as in every other method, so callers handle
            // one error type across the whole repository.
            Resource.Failure(exceptionMapper.toDomainException(exception))
        }
    }
}
