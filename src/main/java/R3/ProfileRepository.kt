/*
 * Lets package R3 refer to the users profile repository without declaring a new type.
 */
package R3

typealias ProfileRepository = users.ProfileRepository
