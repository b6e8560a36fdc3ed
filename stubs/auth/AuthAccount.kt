// Auth0's account class (sign-in service SDK stand-in H1.a_2) under the name that the token refresh uses.
package auth

typealias AuthAccount = H1.a_2
