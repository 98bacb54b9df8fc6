package haptics

import android.util.Log
import android.view.View
import app.feedback.level.FeedbackLevel

/** Plays a control's haptic on its view; source names the control for the log. */
object Connector {
    fun performHaptic(view: View, type: FeedbackLevel, source: String) {
        Log.d("Haptics", "$type haptic from $source")
        view.performHapticFeedback(type.feedbackConstant)
    }
}
