package ageverification

import android.app.Activity
import android.content.Intent
import androidx.core.content.IntentCompat

/**
 * Reads the age verification flow's intents: the checkout's tracking data that starts the flow,
 * and the result that the flow finishes with (written by [result]).
 */
object VerificationResultParser {
    const val EXTRA_TRACKING_DATA = "ageverification.EXTRA_TRACKING_DATA"
    const val EXTRA_VERIFICATION_PASSED = "ageverification.EXTRA_VERIFICATION_PASSED"
    const val EXTRA_VERIFICATION_CANCELLED = "ageverification.EXTRA_VERIFICATION_CANCELLED"
    const val EXTRA_VERIFICATION_ERROR = "ageverification.EXTRA_VERIFICATION_ERROR"

    /** The tracking data that the flow was started with, if any. */
    fun parse(intent: Intent): AgeVerificationTrackingData? =
        IntentCompat.getParcelableExtra(intent, EXTRA_TRACKING_DATA, AgeVerificationTrackingData::class.java)

    fun isVerificationPassed(intent: Intent?): Boolean =
        intent?.getBooleanExtra(EXTRA_VERIFICATION_PASSED, false) == true

    /** True when the flow was left in a way that takes the customer back to the basket. */
    fun isVerificationCancelled(intent: Intent?): Boolean =
        intent?.getBooleanExtra(EXTRA_VERIFICATION_CANCELLED, false) == true

    /** The reported error; a result without a known one is a generic error. */
    fun getVerificationError(intent: Intent?): AgeVerificationIntentError =
        intent?.getStringExtra(EXTRA_VERIFICATION_ERROR)
            ?.let { name -> AgeVerificationIntentError.entries.firstOrNull { it.name == name } }
            ?: AgeVerificationIntentError.GENERIC_ERROR

    /** The result code and intent for a flow that passed, was cancelled or failed with [error]. */
    fun result(passed: Boolean = false, cancelled: Boolean = false, error: AgeVerificationIntentError? = null): Pair<Int, Intent> {
        val intent = Intent()
            .putExtra(EXTRA_VERIFICATION_PASSED, passed)
            .putExtra(EXTRA_VERIFICATION_CANCELLED, cancelled)
        error?.let { intent.putExtra(EXTRA_VERIFICATION_ERROR, it.name) }
        val code = when {
            error != null -> Activity.RESULT_FIRST_USER
            passed -> Activity.RESULT_OK
            else -> Activity.RESULT_CANCELED
        }
        return code to intent
    }
}
