package com.fennorio.core_module.data.referral

import androidx.annotation.Keep
import M8.b_2

@Keep
data class CheckReferralCodeRequest(@b_2(name = "referralCode") val referralCode: String)
