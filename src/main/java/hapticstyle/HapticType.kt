package hapticstyle

import haptics.HapticStrength

/** The feel of a haptic: a warning buzz or a soft tap. */
enum class HapticType(val strength: HapticStrength) {
    Warning(HapticStrength.Error),
    Soft(HapticStrength.Soft),
}
