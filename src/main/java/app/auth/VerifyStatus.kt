/*
 * Lists three verification states as singleton objects: pending, expired and completed.
 */
package app.auth

sealed class VerifyStatus {
    object Pending : VerifyStatus()
    object Expired : VerifyStatus()
    object Completed : VerifyStatus()
}
