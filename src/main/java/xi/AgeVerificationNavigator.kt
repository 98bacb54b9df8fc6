/*
 * Turns the verification outcome into an activity result through VerificationResultParser, sets it
 * on the activity and closes it.
 */
package xi

import ageverification.AgeVerificationIntentError
import ageverification.VerificationResultParser
import android.app.Activity
import com.renvalio.checkout.ageverification.AgeVerificationError

/** Ends the ID verification with its result, in the shape the checkout reads it. */
object AgeVerificationNavigator {
    fun finish(activity: Activity, isVerified: Boolean, error: AgeVerificationError?) {
        val intentError = when (error) {
            null -> null
            // Only the under-age error keeps its own meaning; any other error becomes
            // GENERIC_ERROR.
            AgeVerificationError.UnderAgeError -> AgeVerificationIntentError.NOT_OLD_ENOUGH
            else -> AgeVerificationIntentError.GENERIC_ERROR
        }
        val (code, intent) = VerificationResultParser.result(passed = isVerified, error = intentError)
        // Set before finish, so the result is in place when the activity closes.
        activity.setResult(code, intent)
        activity.finish()
    }
}
