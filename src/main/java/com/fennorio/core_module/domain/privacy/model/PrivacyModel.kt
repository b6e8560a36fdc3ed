/*
 * Three consent flags that default to false; all-default parameters give the no-argument
 * constructor that Firestore's toObject needs.
 */
package com.fennorio.core_module.domain.privacy.model

import androidx.annotation.Keep

@Keep
data class PrivacyModel(
    val analytics: Boolean = false,
    val marketing: Boolean = false,
    val personalisation: Boolean = false
)
