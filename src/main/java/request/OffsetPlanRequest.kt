/*
 * Lets request code name offset.OffsetPlanRequestDomainModel as OffsetPlanRequest.
 */
package request

typealias OffsetPlanRequest = offset.OffsetPlanRequestDomainModel
