/*
 * Idle and Loading are singletons that carry no result or error.
 */
package state

/**
 * Whether a referral code check is running.
 */
sealed class ReferralCodeUiState {
    object Idle : ReferralCodeUiState()
    object Loading : ReferralCodeUiState()
}
