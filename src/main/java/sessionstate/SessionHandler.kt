package sessionstate

/** The session-expiry handler, under the name the use-case factory builds it by. */
typealias SessionHandler = sessionflow.SessionExpiryHandler
