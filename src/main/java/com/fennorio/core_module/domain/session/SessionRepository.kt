/*
 * Gives the session repository's type a name in this package; it is the same type.
 */
package com.fennorio.core_module.domain.session

typealias SessionRepository = session.SessionRepository
