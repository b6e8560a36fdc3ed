/*
 * Gives the registration interface a second name; both names refer to one type.
 */
package api

typealias AuthenticationApi = AuthApi
