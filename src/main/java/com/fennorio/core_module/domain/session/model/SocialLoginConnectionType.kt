/*
 * Lists the social login providers, each paired with its lowercase string value.
 */
package com.fennorio.core_module.domain.session.model

enum class SocialLoginConnectionType(val value: String) {
    Google("google"),
    Facebook("facebook"),
    Apple("apple")
}
