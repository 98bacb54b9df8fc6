package theme

import androidx.compose.ui.unit.sp

/**
 * Предустановленные пары размеров для дизайн-системы.
 *
 * Каждый уровень содержит два значения в sp.
 */
object SpacingPresets {

    /** 12/16 */
    val spacingTiny = AppLanguage(12.sp, 16.sp)

    /** 14/20 */
    val spacingSmall = AppLanguage(14.sp, 20.sp)

    /** 16/24 */
    val spacingMedium = AppLanguage(16.sp, 24.sp)

    /** 20/28 */
    val spacingMediumLarge = AppLanguage(20.sp, 28.sp)

    /** 24/32 */
    val spacingLarge = AppLanguage(24.sp, 32.sp)

    /** 28/36 */
    val spacingXLarge = AppLanguage(28.sp, 36.sp)

    /** 32/40 */
    val spacingXXLarge = AppLanguage(32.sp, 40.sp)

    /** 48/56 */
    private val spacingHuge = AppLanguage(48.sp, 56.sp)
}
