// Auth0's Credentials under its obfuscated name (sign-in service SDK stand-in).
package L1

typealias a_2 = com.auth0.android.result.Credentials
