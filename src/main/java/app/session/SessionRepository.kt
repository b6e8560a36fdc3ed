/*
 * Lets app.session code use session.SessionRepository without naming its package.
 */
package app.session

typealias SessionRepository = session.SessionRepository
