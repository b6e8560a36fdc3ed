/*
 * As data classes, two results with equal fields compare equal, so a consumer that drops repeated
 * values would drop an identical second result.
 */
package app.takeaction.ui

import app.user.model.UserVoteDomainModel

/**
 * One-off results of the take-action screen's requests, each carrying what the screen needs to
 * show it or retry it.
 */
sealed class TakeActionNavigationState {
    data class SaveVoteSuccess(val vote: UserVoteDomainModel) : TakeActionNavigationState()
    data class SaveVoteError(val exception: Exception, val vote: UserVoteDomainModel) : TakeActionNavigationState()
    data class ManageSubscriptionSuccess(val url: String) : TakeActionNavigationState()
    data class ManageSubscriptionError(val exception: Exception) : TakeActionNavigationState()
    /**
     * code may be null; the matching error keeps price and quantity but has no code.
     */
    data class CreatePaymentSuccess(val price: Double, val quantity: Int, val code: String?) : TakeActionNavigationState()
    data class CreatePaymentError(val exception: Exception, val price: Double, val quantity: Int) : TakeActionNavigationState()
}
