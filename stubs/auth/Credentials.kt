// Auth0's Credentials (sign-in service SDK stand-in L1.a_2) under the name that the sign-in view models use.
package auth

typealias Credentials = com.auth0.android.result.Credentials
