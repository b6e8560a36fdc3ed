/*
 * Requests an in-app review flow from the Play review API and launches it on the host activity
 * once the request succeeds.
 */
package com.fennorio.home.presentation.payment

import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

internal fun Fragment.requestAppReview() {
    val manager = ReviewManagerFactory.create(requireContext())
    val request = manager.requestReviewFlow()
    request.addOnSuccessListener { reviewInfo: ReviewInfo ->
        val hostActivity = activity ?: return@addOnSuccessListener
        manager.launchReviewFlow(hostActivity, reviewInfo)
    }
}
