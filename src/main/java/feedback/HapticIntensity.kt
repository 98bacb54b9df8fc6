package feedback

import android.view.HapticFeedbackConstants

/** How strong a haptic tick is, as the view's haptic feedback constant that gives it. */
enum class HapticIntensity(val feedbackConstant: Int) {
    Soft(HapticFeedbackConstants.CLOCK_TICK),
    Medium(HapticFeedbackConstants.KEYBOARD_TAP),
    Strong(HapticFeedbackConstants.LONG_PRESS)
}
