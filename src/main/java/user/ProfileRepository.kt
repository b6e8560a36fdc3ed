/*
 * Lets code in this package name the users package's repository interface without importing it.
 */
package user

typealias ProfileRepository = users.ProfileRepository
