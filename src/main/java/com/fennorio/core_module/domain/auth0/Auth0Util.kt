/*
 * Holds the AuthenticationType that navigateToAuth0Page turns into its login flag.
 */
package com.fennorio.core_module.domain.auth0

class Auth0Util {
    enum class AuthenticationType { Login, Registration }

}
