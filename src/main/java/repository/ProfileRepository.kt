/*
 * Lets repository code name users.ProfileRepository directly; one type.
 */
package repository

typealias ProfileRepository = users.ProfileRepository
