/*
 * Names the referral code check request OffsetPlanRequest within this package.
 */
package model

typealias OffsetPlanRequest = referral.model.CheckReferralCodeRequestDomainModel
