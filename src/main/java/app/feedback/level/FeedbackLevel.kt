package app.feedback.level

import android.view.HapticFeedbackConstants

/** How strong a tap's haptic answer is: a confirming press, or a warning that the tap did nothing. */
enum class FeedbackLevel(val feedbackConstant: Int) {
    Medium(HapticFeedbackConstants.VIRTUAL_KEY),
    Warning(HapticFeedbackConstants.LONG_PRESS),
}
