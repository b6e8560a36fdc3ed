// Stand-in for Play In-App Review: a review request that succeeds at once and a review flow that shows nothing.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo())

    /**
     * Shows no review dialog; the task succeeds at once.
     */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Unit> = Task(Unit)
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}
