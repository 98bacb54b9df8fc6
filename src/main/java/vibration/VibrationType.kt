package vibration

import haptics.HapticStrength

/** The haptic a result gives: soft for success, a warning for a failure. */
enum class VibrationType(val strength: HapticStrength) {
    Soft(HapticStrength.Soft),
    Warning(HapticStrength.Error),
}
