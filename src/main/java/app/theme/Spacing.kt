package app.theme

import androidx.compose.ui.unit.dp

/**
 * v1 spacing steps, provided by JetTheme through LocalSpacing.
 */
object Spacing {
    val xxSmall = Dimension(2.dp)
    val extraSmall = Dimension(4.dp)
    val xSmall = Dimension(4.dp)
    val small = Dimension(8.dp)
    val medium = Dimension(16.dp)
    val large = Dimension(24.dp)
    val extraLarge = Dimension(32.dp)

    fun extraSmall(): Dimension = extraSmall
    fun small(): Dimension = small
    fun medium(): Dimension = medium
    fun compact(): Dimension = small
    fun content(): Dimension = medium
    fun controlGap(): Dimension = small
    fun iconGap(): Dimension = small
    fun labelSpacing(): Dimension = extraSmall
    fun labelBottomSpacing(): Dimension = small
    fun horizontalSpacing(): Dimension = medium
    fun verticalSpacing(): Dimension = small
    fun iconSpacing(): Dimension = small
}
