/*
 * Lets package R3 refer to the user impact repository without declaring a new type.
 */
package R3

typealias UserImpactRepository = userimpactrepository.UserImpactRepository
