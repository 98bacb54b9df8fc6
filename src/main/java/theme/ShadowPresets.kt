/*
 * Defines twelve fixed lists of three Compose Shadow layers each. Every layer is black with a low
 * alpha, a purely vertical offset and a blur radius. Levels 7 to 12 keep the offsets and blurs of
 * levels 1 to 6, except level 10's second layer, but use stronger alphas.
 */
package theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/**
 * Preset shadow configurations for easy use.
 */
object ShadowPresets {
    /**
     * Each entry is Shadow(color, offset, blurRadius). Here the offsets are y = 2, 3 and 1 with
     * blurs 2, 1 and 5.
     */
    val level1Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.03f), Offset(0f, 2f), 2f),
        Shadow(Color.Black.copy(alpha = 0.07f), Offset(0f, 3f), 1f),
        Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f, 1f), 5f)
    )

    val level2Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.02f), Offset(0f, 4f), 6f),
        Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f, 2f), 12f),
        Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f, 3f), 6f)
    )

    val level3Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f, 2f), 6f),
        Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f, 8f), 12f),
        Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f, 4f), 6f)
    )


    val level4Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f, 8f), 8f),
        Shadow(Color.Black.copy(alpha = 0.1f), Offset(0f, 8f), 20f),
        Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f, 4f), 8f)
    )

    /**
     * Same alphas and blurs as level2, but with the y offsets negated (-4, -2, -3), so these
     * layers shift upward instead of downward.
     */
    val level5Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.02f), Offset(0f, -4f), 6f),
        Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f, -2f), 12f),
        Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f, -3f), 6f)
    )

    /**
     * Two of the three layers have a zero offset, so they spread evenly around the shape rather
     * than below it.
     */
    val level6Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.12f), Offset(0f, 0f), 1f),
        Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f, 1f), 5f),
        Shadow(Color.Black.copy(alpha = 0.1f), Offset(0f, 0f), 4f)
    )

    /**
     * Mirrors level1 with four times the alpha. For example, the first layer goes from 0.03 to
     * 0.12 and the second from 0.07 to 0.28, with the same offsets and blurs.
     */
    val level7Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.12f), Offset(0f, 2f), 2f),
        Shadow(Color.Black.copy(alpha = 0.28f), Offset(0f, 3f), 1f),
        Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f, 1f), 5f)
    )

    val level8Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f, 4f), 6f),
        Shadow(Color.Black.copy(alpha = 0.32f), Offset(0f, 2f), 12f),
        Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f, 3f), 6f)
    )

    val level9Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.12f), Offset(0f, 2f), 6f),
        Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f, 8f), 12f),
        Shadow(Color.Black.copy(alpha = 0.16f), Offset(0f, 4f), 6f)
    )

    /**
     * Unlike level4, the second layer here is offset by 3 instead of 8, while keeping blur 20 and
     * quadrupling alpha from 0.1 to 0.4.
     */
    val level10Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.16f), Offset(0f, 8f), 8f),
        Shadow(Color.Black.copy(alpha = 0.4f), Offset(0f, 3f), 20f),
        Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f, 4f), 8f)
    )

    /**
     * Level8 with the y offsets negated, matching how level5 relates to level2.
     */
    val level11Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f, -4f), 6f),
        Shadow(Color.Black.copy(alpha = 0.32f), Offset(0f, -2f), 12f),
        Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f, -3f), 6f)
    )

    /**
     * Doubles the alphas of level6 for the first two layers (0.12 to 0.24, 0.04 to 0.08), and the
     * third goes from 0.1 to 0.16.
     */
    val level12Shadows = listOf(
        Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f, 0f), 1f),
        Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f, 1f), 5f),
        Shadow(Color.Black.copy(alpha = 0.16f), Offset(0f, 0f), 4f)
    )

}
