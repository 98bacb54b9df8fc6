package haptics

import android.view.View
import vibration.VibrationType

/** Plays a result's haptic on a view; the reason names who asked, for the log. */
object HapticFeedback {
    fun perform(anchor: View, vibrationType: VibrationType, reason: String) =
        anchor.performHaptic(vibrationType.strength, reason)
}
