/*
 * Three singleton states for account deletion: idle, dismissed or loading.
 */
package profile

sealed class DeleteAccountState {

    object Idle : DeleteAccountState()

    object Dismissed : DeleteAccountState()

    object Loading : DeleteAccountState()
}
