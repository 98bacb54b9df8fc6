/*
 * Holds fixed LinearGradient brushes, each built once from a list of GradientColor entries and an
 * angle. In every list the second GradientColor argument rises and ends at 1.0. Warm, cool,
 * sunset, rose and sky use angle 140, while ocean and mint use 180.
 */
package theme

import androidx.compose.ui.graphics.Color
import com.privomex.pie2.utils.GradientColor
import com.privomex.pie2.utils.LinearGradient
import androidx.compose.ui.graphics.Brush

/**
 * Preset gradients for easy use.
 */
object GradientPresets2 {
    /**
     * Three entries at 0.0, 0.4 and 1.0, each fully opaque.
     */
    val warmGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFFF9933), 0.0f),
            GradientColor(Color(0xFFFF8000), 0.4f),
            GradientColor(Color(0xFFF75E28), 1.0f)
        ),
        angle = 140f
    )

    val coolGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFFDDFC3), 0.0f),
            GradientColor(Color(0xFFFBC592), 0.4f),
            GradientColor(Color(0xFFFF966D), 1.0f)
        ),
        angle = 140f
    )

    val sunsetGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFFFF2E5), 0.0f),
            GradientColor(Color(0xFFFDDFC3), 0.4f),
            GradientColor(Color(0xFFFFD3BF), 1.0f)
        ),
        angle = 140f
    )

    /**
     * The entries at 0.4 and 1.0 share the same color, so only the first entry differs.
     */
    val oceanGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFEFEDEA), 0.0f),
            GradientColor(Color(0xFFFCFCFC), 0.4f),
            GradientColor(Color(0xFFFCFCFC), 1.0f)
        ),
        angle = 180f
    )

    // Fades into fully transparent white.
    val mintGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFFDDFC3), 0.0f),
            GradientColor(Color(0x00FFFFFF), 0.4f),
            GradientColor(Color(0x00FFFFFF), 1.0f)
        ),
        angle = 180f
    )

    /**
     * Only two entries, and the first sits at 0.4 rather than 0.0, unlike the three-entry presets
     * above.
     */
    val roseGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFE0ECEE), 0.4f),
            GradientColor(Color(0xFFF3E7F3), 1.0f)
        ),
        angle = 140f
    )

    /**
     * Same layout as roseGradient, with two entries at 0.4 and 1.0 and angle 140, but darker
     * colors.
     */
    val skyGradient: Brush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFB1CACE), 0.4f),
            GradientColor(Color(0xFFB993B8), 1.0f)
        ),
        angle = 140f
    )


}
