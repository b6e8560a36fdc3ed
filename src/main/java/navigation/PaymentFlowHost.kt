/*
 * Lets payment screens tell their host activity that the flow has ended.
 */
package navigation

/** The activity told when a payment flow has finished. */
interface PaymentFlowHost {
    fun onPaymentFlowFinished()
}
