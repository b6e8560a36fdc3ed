/*
 * Gives each tutorial, purchase, invite and vote action the event name string it is reported
 * under.
 */
package com.fennorio.core_module.core.analytics

// Take Action Screen and related events
enum class TakeAction(val eventName: String) {
    ViewTheTutorial(eventName = "tutorial_view"),
    SkipTheTutorial(eventName = "tutorial_skip"),
    PurchaseStart(eventName = "purchase_step_start"),
    CheckoutOrderNextButton(eventName = "purchase_step_checkout"),
    SuccessfulPurchase(eventName = "users_subscription_payment"),
    /**
     * One-time payments report users_single_payment, apart from subscription payments above.
     */
    SuccessfulOneTimePurchase(eventName = "users_single_payment"),
    InviteAFriend(eventName = "invite_a_friend"),
    VoteAction(eventName = "vote_action")
}
