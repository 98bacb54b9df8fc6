/*
 * Supplies the light theme's value for each v1 colour role as a function that builds its Color
 * from a fixed literal and keeps no state. The 40 functions match DarkColors name for name and in
 * the same order, so switching theme means switching which object is called.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Light values of the v1 colour roles (see ColorPalette).
 */
object LightColors {
    fun primary(): Color = Color(0xFFF36805)
    /**
     * onPrimary, background, surface, inverse, onInverse and onError all share this one value
     * here.
     */
    fun onPrimary(): Color = Color(0xFFFFFFFF)
    fun primaryHover(): Color = Color(0xFFD85A00)
    fun primarySubtle(): Color = Color(0xFFFFF1E6)
    fun secondary(): Color = Color(0xFF6B777B)
    fun background(): Color = Color(0xFFFFFFFF)
    fun backgroundSubtle(): Color = Color(0xFFF5F3F1)
    fun surface(): Color = Color(0xFFFFFFFF)
    /**
     * onSurface, borderStrong and backgroundInverse share one value here.
     */
    fun onSurface(): Color = Color(0xFF242E30)
    fun contentSubdued(): Color = Color(0xFF59666B)
    fun contentDisabled(): Color = Color(0xFFA7AFB2)
    fun backgroundDisabled(): Color = Color(0xFFEFEDEA)
    fun border(): Color = Color(0xFFDBD9D7)
    fun borderStrong(): Color = Color(0xFF242E30)
    fun inverse(): Color = Color(0xFFFFFFFF)
    fun backgroundInverse(): Color = Color(0xFF242E30)
    fun onInverse(): Color = Color(0xFFFFFFFF)
    /**
     * Same value as contentSubdued, as in DarkColors.
     */
    fun inverseDisabled(): Color = Color(0xFF59666B)
    fun error(): Color = Color(0xFFD50525)
    fun onError(): Color = Color(0xFFFFFFFF)
    fun errorSubtle(): Color = Color(0xFFFDEBEE)
    fun success(): Color = Color(0xFF017A39)
    fun successSubtle(): Color = Color(0xFFE7F5EC)
    fun warning(): Color = Color(0xFFF2A900)
    fun warningText(): Color = Color(0xFF7A5600)
    fun warningSubtle(): Color = Color(0xFFFFF6DA)
    fun info(): Color = Color(0xFF2358C6)
    fun infoSubtle(): Color = Color(0xFFE9F0FD)
    /**
     * overlay and inverseOverlay appear in DarkColors with their values swapped.
     */
    fun overlay(): Color = Color(0x1F000000)
    fun inverseOverlay(): Color = Color(0x1FFFFFFF)
    fun scrim(): Color = Color(0x80000000)
    /**
     * Reuses backgroundDisabled's value, and DarkColors pairs the same two roles.
     */
    fun skeletonBase(): Color = Color(0xFFEFEDEA)
    fun skeletonHighlight(): Color = Color(0xFFF8F7F6)
    fun avatarRed(): Color = Color(0xFFF9D8D5)
    fun avatarGreen(): Color = Color(0xFFD4EFD9)
    fun avatarYellow(): Color = Color(0xFFFFF1C2)
    fun avatarBlue(): Color = Color(0xFFD6E4FA)
    fun avatarBerry(): Color = Color(0xFFF7D5E8)
    fun avatarAubergine(): Color = Color(0xFFE6D9F0)
    fun avatarCupcake(): Color = Color(0xFFFCE4EC)
}
