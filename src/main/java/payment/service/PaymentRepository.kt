/*
 * Declares the suspending payment operations a data source must supply (subscription lookup, setup
 * intents, payment methods, one-off and subscription payments, and price calculation), each
 * returning its domain model wrapped in Resource, so callers must run them from a coroutine.
 */
package payment.service

import resource.Resource
import app.payment.model.CreatePaymentResponseDomainModel
import app.payment.model.SessionResponseDomainModel
import app.payment.model.UpdateSubscriptionRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import com.fennorio.core_module.domain.payment.model.OblaNorResponseSubscriptionsDomainModel
import com.fennorio.core_module.domain.payment.model.OnceOffPaymentSchemaDomainModel
import com.fennorio.core_module.domain.payment.model.SubscriptionPaymentSchemaDomainModel

interface PaymentRepository {
	suspend fun getOblaNorSubscriptions(data: UpdateSubscriptionRequestDomainModel): Resource<OblaNorResponseSubscriptionsDomainModel>
	/**
	 * Shares its response type, CreatePaymentResponseDomainModel, with createOnceOffPayment and
	 * createSubscriptionPayment.
	 */
	suspend fun createSetupIntent(data: CreateSetupIntentRequestDomainModel): Resource<CreatePaymentResponseDomainModel>
	/**
	 * The only operation that takes no request model.
	 */
	suspend fun getPaymentMethods(): Resource<SessionResponseDomainModel>
	suspend fun createOnceOffPayment(data: OnceOffPaymentSchemaDomainModel): Resource<CreatePaymentResponseDomainModel>
	/**
	 * Yields the same model that CalculationState.CalculationResult carries.
	 */
	suspend fun calculatePrice(data: CalculatePriceRequestDomainModel): Resource<CalculationPriceResponseDomainModel>
	suspend fun createSubscriptionPayment(data: SubscriptionPaymentSchemaDomainModel): Resource<CreatePaymentResponseDomainModel>
}
