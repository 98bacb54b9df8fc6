package haptics

import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View

/** How strong a haptic feels. */
enum class HapticStrength(val feedbackConstant: Int) {
    Soft(HapticFeedbackConstants.CLOCK_TICK),
    Error(HapticFeedbackConstants.REJECT),
}

/**
 * Plays the haptic of the given strength on this view. source names the control that asked for
 * it, for the log.
 */
fun View.performHaptic(strength: HapticStrength, source: String? = null) {
    if (source != null) Log.d("Haptics", "$strength haptic from $source")
    performHapticFeedback(strength.feedbackConstant)
}

@JvmName("performHapticOn")
fun performHaptic(view: View, strength: HapticStrength, source: String? = null) =
    view.performHaptic(strength, source)
