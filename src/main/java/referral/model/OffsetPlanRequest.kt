/*
 * Request model carrying a single referral code string to be checked.
 */
package referral.model

data class CheckReferralCodeRequestDomainModel(
    val referralCode: String,
)
