package announcement

import android.util.Log
import android.view.View
import app.feedback.level.FeedbackLevel

/**
 * Gives the user feedback of the level on this view, as its haptic; source names the screen and
 * the occasion for the log.
 */
fun View.announce(level: FeedbackLevel, source: String) {
    Log.d("Feedback", "$level feedback from $source")
    performHapticFeedback(level.feedbackConstant)
}
