package app.feedback

import android.util.Log
import android.view.View
import app.feedback.level.FeedbackLevel

/** Plays [level]'s haptic on [view]; [reason] names the tap in the log. */
fun performFeedback(view: View, level: FeedbackLevel, reason: String) {
    Log.d("Feedback", "$level feedback from $reason")
    view.performHapticFeedback(level.feedbackConstant)
}
