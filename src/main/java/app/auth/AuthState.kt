/*
 * Models sign-in state as two singleton objects: signed out or signed in.
 */
package app.auth

sealed class AuthState{
    object SignedOut: AuthState()
    object SignedIn : AuthState()
}
