/*
 * Lets repository code name session.SessionRepository directly; same interface.
 */
package repository

typealias SessionRepository = session.SessionRepository
