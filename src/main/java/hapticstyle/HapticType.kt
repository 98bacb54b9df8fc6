package hapticstyle

import android.view.HapticFeedbackConstants

/** The feel of a haptic: a warning buzz or a soft tap. */
enum class HapticType(val feedbackConstant: Int) {
    Warning(HapticFeedbackConstants.REJECT),
    Soft(HapticFeedbackConstants.CLOCK_TICK),
}
