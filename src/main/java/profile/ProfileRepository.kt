/*
 * Lets the profile package name users.ProfileRepository without an import; one type.
 */
package profile

typealias ProfileRepository = users.ProfileRepository
