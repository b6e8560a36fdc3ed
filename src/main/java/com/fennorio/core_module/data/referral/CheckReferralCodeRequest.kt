/*
 * Request body carrying one referral code, serialized by Moshi under the key referralCode.
 */
package com.fennorio.core_module.data.referral

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CheckReferralCodeRequest(@Json(name = "referralCode") val referralCode: String)
