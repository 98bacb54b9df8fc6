package inappreview

import android.app.Activity
import results.ReviewResult

/**
 * Asks the store for an in-app review. No store review service is in the build, so every request
 * fails and no review flow is shown.
 */
class InAppReviewManager {
    suspend fun requestReviewInfo(): ReviewResult =
        ReviewResult.Failure(IllegalStateException("No in-app review service in the build"))

    fun launchReviewFlow(activity: Activity, info: Any) = Unit
}
