/*
 * Proceed carries nothing, so the caller keeps the code it checked; Error carries the refusing
 * exception.
 */
package state

/**
 * The outcome of a referral code check: go on with the code, or show why it was refused.
 */
sealed class ReferralCodeNavigationEvent {
    object Proceed : ReferralCodeNavigationEvent()
    data class Error(val exception: Exception) : ReferralCodeNavigationEvent()
}
