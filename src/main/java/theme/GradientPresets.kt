/*
 * Defines seven fixed brushes. Each is built by LinearGradient from GradientColor stops, which
 * pair a Color with a position between 0.0 and 1.0, plus an angle. Colors are ARGB hex literals,
 * and as object vals each brush is built once and shared.
 */
package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.privomex.pie2.utils.GradientColor
import com.privomex.pie2.utils.LinearGradient

/**
 * Предустановленные градиенты для дизайн-системы.
 *
 * Каждый градиент задаётся списком цветов с позициями и углом.
 */
object GradientPresets {

    /**
     * Three opaque stops at 0.0, 0.4 and 1.0 with angle 140; green and blue repeat this layout
     * with other colors.
     */
    val warm: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFFF9933), 0.0f),
            GradientColor(Color(0xFFFF8000), 0.4f),
            GradientColor(Color(0xFFF75E28), 1.0f)
        ),
        angle = 140f
    )

    val green: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFB45512), 0.0f),
            GradientColor(Color(0xFFA04C00), 0.4f),
            GradientColor(Color(0xFF622B18), 1.0f)
        ),
        angle = 140f
    )

    val blue: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFA04C00), 0.0f),
            GradientColor(Color(0xFF613105), 0.4f),
            GradientColor(Color(0xFF31160D), 1.0f)
        ),
        angle = 140f
    )

    /**
     * Uses angle 180, and the last two stops share one color.
     */
    val sky: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFF575655), 0.0f),
            GradientColor(Color(0xFF1A1A19), 0.4f),
            GradientColor(Color(0xFF1A1A19), 1.0f)
        ),
        angle = 180f
    )

    /** Переход в прозрачный белый */
    val fade: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFA04C00), 0.0f),
            GradientColor(Color(0x00FFFFFF), 0.4f),
            GradientColor(Color(0x00FFFFFF), 1.0f)
        ),
        angle = 180f
    )

    /**
     * Has only two stops, the first at 0.4 rather than 0.0; pink uses the same positions and
     * angle.
     */
    val lagoon: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFF4C5657), 0.4f),
            GradientColor(Color(0xFF5B3D5B), 1.0f)
        ),
        angle = 140f
    )

    val pink: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFB1CACE), 0.4f),
            GradientColor(Color(0xFFB993B8), 1.0f)
        ),
        angle = 140f
    )
}
