package feedback

import android.view.HapticFeedbackConstants

/** The feel of a control's haptic: a firm tap for an action, a rejection for a refused one. */
enum class HapticType(val feedbackConstant: Int) {
    Medium(HapticFeedbackConstants.KEYBOARD_TAP),
    Warning(HapticFeedbackConstants.REJECT),
}
