/*
 * Lets repository code name payment.service.PaymentRepository directly; same type.
 */
package repository

typealias PaymentRepository = payment.service.PaymentRepository
