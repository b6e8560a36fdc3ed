// Auth0's Credentials (sign-in service SDK stand-in L1.a_2) under the name that AuthResult uses.
package app.credentials

typealias Credentials = com.auth0.android.result.Credentials
