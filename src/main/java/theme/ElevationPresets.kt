/*
 * Holds twelve fixed shadow recipes. Each is a read-only list of three black Shadow layers that
 * differ only in alpha, vertical offset and blur radius, and every x offset is 0. The standard and
 * inverse groups pair up one to one, matching the twelve List<Shadow> parameters that
 * ElevationState wraps in Compose state. As object vals, the lists are built once, on first
 * access, and then shared.
 */
package theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/**
 * Предустановленные уровни тени (Elevation) для дизайн-системы.
 *
 * Каждое значение — набор слоёв тени [Shadow].
 *
 * Уровни elevation01–elevation05 и elevationCard — стандартные.
 * Уровни elevationInverse01–elevationInverse05 и elevationInverseCard — инверсные.
 */
object ElevationPresets {

    // --- Стандартные уровни ---
    val elevation01: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.12f), offset = Offset(0f, 2f), blurRadius = 2f),
        Shadow(color = Color.Black.copy(alpha = 0.28f), offset = Offset(0f, 3f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 1f), blurRadius = 5f)
    )
    /**
     * Keeps the layer order of level 01 with larger blurs; for example, the middle layer goes from
     * blur 1 with alpha 0.28 to blur 12 with alpha 0.32.
     */
    val elevation02: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, 4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.32f), offset = Offset(0f, 2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 3f), blurRadius = 6f)
    )
    /**
     * The middle layer carries the deepest drop, offset 8 with blur 12, so values do not rise
     * steadily with the level number.
     */
    val elevation03: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.12f), offset = Offset(0f, 2f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 8f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.16f), offset = Offset(0f, 4f), blurRadius = 6f)
    )
    /**
     * Holds the strongest layer in the set, alpha 0.40 with blur 20.
     */
    val elevation04: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.16f), offset = Offset(0f, 8f), blurRadius = 8f),
        Shadow(color = Color.Black.copy(alpha = 0.40f), offset = Offset(0f, 3f), blurRadius = 20f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 4f), blurRadius = 8f)
    )
    /**
     * Level 02 mirrored: the alphas and blurs are the same, but y offsets of -4, -2 and -3 move
     * every layer upward, because the y axis in Compose points down.
     */
    val elevation05: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, -4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.32f), offset = Offset(0f, -2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, -3f), blurRadius = 6f)
    )
    /**
     * Two layers have zero offset, so they spread evenly around the shape; only the 0.08 layer
     * shifts, by 1 downward.
     */
    val elevationCard: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 0f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, 1f), blurRadius = 5f),
        Shadow(color = Color.Black.copy(alpha = 0.16f), offset = Offset(0f, 0f), blurRadius = 4f)
    )

    // --- Инверсные уровни ---
    val elevationInverse01: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.03f), offset = Offset(0f, 2f), blurRadius = 2f),
        Shadow(color = Color.Black.copy(alpha = 0.07f), offset = Offset(0f, 3f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 1f), blurRadius = 5f)
    )
    /**
     * Inverse levels keep the blurs of their standard counterpart with lower alphas; here each
     * alpha is a quarter, so 0.32 becomes 0.08.
     */
    val elevationInverse02: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.02f), offset = Offset(0f, 4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, 2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 3f), blurRadius = 6f)
    )
    /**
     * The ratio varies here: 0.12, 0.24 and 0.16 become 0.04, 0.06 and 0.04, a third for the first
     * layer and a quarter for the others.
     */
    val elevationInverse03: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 2f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 8f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 4f), blurRadius = 6f)
    )
    /**
     * The middle layer's offset is 8 here, against 3 in level 04; its blur and the other layers'
     * offsets match.
     */
    val elevationInverse04: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 8f), blurRadius = 8f),
        Shadow(color = Color.Black.copy(alpha = 0.10f), offset = Offset(0f, 8f), blurRadius = 20f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 4f), blurRadius = 8f)
    )
    /**
     * Inverse 02 mirrored upward, just as level 05 mirrors level 02.
     */
    val elevationInverse05: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.02f), offset = Offset(0f, -4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, -2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, -3f), blurRadius = 6f)
    )
    /**
     * Alphas 0.24, 0.08 and 0.16 become 0.12, 0.04 and 0.10, while offsets and blurs match
     * elevationCard.
     */
    val elevationInverseCard: List<Shadow> = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.12f), offset = Offset(0f, 0f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 1f), blurRadius = 5f),
        Shadow(color = Color.Black.copy(alpha = 0.10f), offset = Offset(0f, 0f), blurRadius = 4f)
    )
}
