/*
 * Wraps Play's in-app review. requestReviewInfo suspends until the review flow request completes
 * and returns a ReviewResult. launchReviewFlow then shows the flow with the info that result
 * carried.
 */
package inappreview

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import results.ReviewResult

/** Asks Play's in-app review for a review flow and shows it. */
class InAppReviewManager(context: Context) {
    /**
     * Built from the application context, so the manager never gets the caller's activity.
     */
    private val manager = ReviewManagerFactory.create(context.applicationContext)

    /**
     * Resumes once, with Success holding the ReviewInfo or with Failure. A failed task with no
     * exception becomes an IllegalStateException.
     */
    suspend fun requestReviewInfo(): ReviewResult = suspendCancellableCoroutine { continuation ->
        manager.requestReviewFlow().addOnCompleteListener { task ->
            continuation.resume(
                if (task.isSuccessful) ReviewResult.Success(task.result)
                else ReviewResult.Failure(task.exception ?: IllegalStateException("No review info")),
            )
        }
    }

    fun launchReviewFlow(activity: Activity, info: Any) {
        // The info must be the ReviewInfo from a Success; any other type throws
        // ClassCastException.
        manager.launchReviewFlow(activity, info as ReviewInfo)
    }
}
