/*
 * Supplies the dark theme's value for each v1 colour role as a function that builds its Color from
 * a fixed literal and keeps no state. The 40 functions match LightColors name for name and in the
 * same order, so a caller picks one of the two objects and calls the same role.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Dark values of the v1 colour roles (see ColorPalette).
 */
object DarkColors {
    fun primary(): Color = Color(0xFFFF8A33)
    fun onPrimary(): Color = Color(0xFFFFFFFF)
    fun primaryHover(): Color = Color(0xFFFF9F57)
    fun primarySubtle(): Color = Color(0xFF4A2A12)
    fun secondary(): Color = Color(0xFF808A8E)
    fun background(): Color = Color(0xFF121517)
    fun backgroundSubtle(): Color = Color(0xFF1C2124)
    /**
     * Same value as backgroundSubtle, so these two roles look alike in the dark theme.
     */
    fun surface(): Color = Color(0xFF1C2124)
    fun onSurface(): Color = Color(0xFFF5F3F1)
    fun contentSubdued(): Color = Color(0xFFB3BCBF)
    fun contentDisabled(): Color = Color(0xFF5C676B)
    fun backgroundDisabled(): Color = Color(0xFF2A3134)
    fun border(): Color = Color(0xFF3A4347)
    /**
     * borderStrong, onSurface and backgroundInverse all share one value here.
     */
    fun borderStrong(): Color = Color(0xFFF5F3F1)
    fun inverse(): Color = Color(0xFF242E30)
    fun backgroundInverse(): Color = Color(0xFFF5F3F1)
    fun onInverse(): Color = Color(0xFF242E30)
    /**
     * Same value as contentSubdued, which is also how LightColors pairs these two roles.
     */
    fun inverseDisabled(): Color = Color(0xFFB3BCBF)
    fun error(): Color = Color(0xFFFF6B7F)
    fun onError(): Color = Color(0xFF1B0B0E)
    fun errorSubtle(): Color = Color(0xFF4A1520)
    fun success(): Color = Color(0xFF4CC47E)
    fun successSubtle(): Color = Color(0xFF12361F)
    fun warning(): Color = Color(0xFFFFC940)
    fun warningText(): Color = Color(0xFFFFD970)
    fun warningSubtle(): Color = Color(0xFF3D3210)
    fun info(): Color = Color(0xFF7AA6FF)
    fun infoSubtle(): Color = Color(0xFF16294D)
    /**
     * overlay and inverseOverlay hold LightColors' inverseOverlay and overlay values, swapped.
     */
    fun overlay(): Color = Color(0x1FFFFFFF)
    fun inverseOverlay(): Color = Color(0x1F000000)
    fun scrim(): Color = Color(0x99000000)
    /**
     * Same value as backgroundDisabled.
     */
    fun skeletonBase(): Color = Color(0xFF2A3134)
    fun skeletonHighlight(): Color = Color(0xFF353D41)
    fun avatarRed(): Color = Color(0xFF5A2420)
    fun avatarGreen(): Color = Color(0xFF1E4A2A)
    fun avatarYellow(): Color = Color(0xFF4D3F12)
    fun avatarBlue(): Color = Color(0xFF1E3358)
    fun avatarBerry(): Color = Color(0xFF56213F)
    fun avatarAubergine(): Color = Color(0xFF3D2A4D)
    fun avatarCupcake(): Color = Color(0xFF4F2833)
}
