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
    val extraExtraLarge = Dimension(48.dp)
    /** Between small and medium: the product info screen's rows and badges. */
    val regular = Dimension(12.dp)
    val aboveTitle = Dimension(24.dp)
    val aboveBody = Dimension(8.dp)
    val contentPadding = Dimension(16.dp)
    /** The gap between a dish showcase item's image and its text (the offer card's width is measured with it). */
    val itemGap = Dimension(8.dp)
    val iconOffset = Dimension(4.dp)
    val xxs: Dimension get() = xxSmall
    val xs: Dimension get() = xSmall
    val s: Dimension get() = small
    val m: Dimension get() = medium
    val component = ComponentSpacing(horizontal = 16.dp, vertical = 8.dp)

    /** The padding around a component's content. */
    class ComponentSpacing(val horizontal: androidx.compose.ui.unit.Dp, val vertical: androidx.compose.ui.unit.Dp)

    fun extraSmall(): Dimension = extraSmall
    fun small(): Dimension = small
    fun medium(): Dimension = medium
    fun compact(): Dimension = small
    fun contentGap(): Dimension = small
    fun content(): Dimension = medium
    fun controlGap(): Dimension = small
    fun iconGap(): Dimension = small
    fun labelSpacing(): Dimension = extraSmall
    fun labelBottomSpacing(): Dimension = small
    fun horizontalSpacing(): Dimension = medium
    fun verticalSpacing(): Dimension = small
    fun iconSpacing(): Dimension = small
    // The 'why choose drone' sheet's rows.
    fun inset(): Dimension = medium
    fun rowInset(): Dimension = small

    // The basket screens' names for these tokens.
    val bottom: Dimension get() = medium
    val edgePadding: Dimension get() = medium
    val stackSpacing: Dimension get() = small
    val inlineSpacing: Dimension get() = small
    // The landing page category row's names for these tokens.
    val loosePadding: Dimension get() = medium
    val compactPadding: Dimension get() = small
    val tagPadding: Dimension get() = xxSmall
    val gutter: Dimension get() = medium
    val horizontalInset: Dimension get() = medium
    val horizontalPadding: Dimension get() = medium
    val vdx1: Dimension get() = small
    val vdx2: Dimension get() = medium
    val vdx3: Dimension get() = large
    val verticalInset: Dimension get() = medium
    val verticalPadding: Dimension get() = small
    // The restaurant cards' offer badges.
    val tiny: Dimension get() = xxSmall
    // The results' top bar: after the address, and after the delivery or collection toggle.
    val textEnd: Dimension get() = small
    val toggleEnd: Dimension get() = small
    // The results list's section headers: their start inset.
    val header: HeaderSpacing get() = HeaderSpacing

    object HeaderSpacing {
        val start: androidx.compose.ui.unit.Dp = 16.dp
    }

    // The group order pages' names for these tokens.
    val horizontal: Dimension get() = medium
    val vertical: Dimension get() = small
    val iconGap: Dimension get() = small
    // The deposit info screen's padding.
    val content: Dimension get() = medium
    // The product details header.
    val edge: Dimension get() = medium
    val section: Dimension get() = medium
    val tight: Dimension get() = extraSmall
    val block: Dimension get() = medium
}
