package haptics

import android.view.View
import hapticstyle.HapticType

/** Plays a haptic of [type] on [view]; source names the control that asked for it, for the log. */
fun performHaptic(view: View, type: HapticType, source: String) = view.performHaptic(type.strength, source)
