package haptics

import android.util.Log
import android.view.View
import hapticstyle.HapticType

/** Plays a haptic of [type] on [view]; source names the control that asked for it, for the log. */
fun performHaptic(view: View, type: HapticType, source: String) {
    Log.d("Haptics", "$type haptic from $source")
    view.performHapticFeedback(type.feedbackConstant)
}
