package com.fennorio.core_module.domain.auth0

/**
 * What Auth0Provider hands to the view models that sign in; they hold it without calling it.
 */
class Auth0Holder
