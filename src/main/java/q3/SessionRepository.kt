/*
 * Gives the q3 package session.SessionRepository under its simple name; same interface.
 */
package q3

typealias SessionRepository = session.SessionRepository
