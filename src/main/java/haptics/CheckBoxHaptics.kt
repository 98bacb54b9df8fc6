package haptics

import android.view.View
import feedback.HapticIntensity

/**
 * Gives the haptic tick of a check box or radio button changing value on [view]. [source] names
 * the control for logs; the feedback itself is the view's.
 */
fun onCheckBoxValueChangeHaptic(view: View, intensity: HapticIntensity, source: String): Boolean =
    view.performHapticFeedback(intensity.feedbackConstant)
