package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * v1 corner shapes. small, medium and large also feed MaterialJetTheme.shapes.
 */
object Shapes {
    private val square = RoundedCornerShape(0.dp)
    private val rounded4 = RoundedCornerShape(4.dp)
    private val rounded8 = RoundedCornerShape(8.dp)
    private val rounded12 = RoundedCornerShape(12.dp)
    private val rounded16 = RoundedCornerShape(16.dp)

    fun small(): CornerBasedShape = rounded4
    fun medium(): CornerBasedShape = rounded8
    fun large(): CornerBasedShape = rounded16

    val small: CornerBasedShape get() = rounded4
    val medium: CornerBasedShape get() = rounded8
    val button: CornerBasedShape get() = CircleShape
    val card: CornerBasedShape get() = rounded12
    val container: CornerBasedShape get() = rounded12
    val dialog: CornerBasedShape get() = rounded16
    val modal: CornerBasedShape get() = rounded16
    val sheet: CornerBasedShape get() = rounded16
    val bottomSheet: CornerBasedShape get() = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val field: CornerBasedShape get() = rounded8
    val full: CornerBasedShape get() = CircleShape
    val chip: CornerBasedShape get() = CircleShape
    val offer: CornerBasedShape get() = rounded4
    fun box(): CornerBasedShape = rounded4
    fun fullWidth(): CornerBasedShape = square
    fun inlineContent(): CornerBasedShape = rounded8
    fun roundedSmall(): CornerBasedShape = rounded4
    fun roundedLarge(): CornerBasedShape = rounded16
    fun field(): CornerBasedShape = rounded8

    // The basket screens' names for these tokens.
    val banner: CornerBasedShape get() = rounded8
    val pill: CornerBasedShape get() = CircleShape
    // The sort sheet's radio rows.
    val radio: CornerBasedShape get() = rounded8
    // The stamp cards.
    val large: CornerBasedShape get() = rounded16
    // A bottom sheet's drag handle.
    val handle: CornerBasedShape get() = CircleShape
    // The menu's stamp-card widget's outline, and the rewards' loading skeletons.
    val border: CornerBasedShape get() = rounded8
    val standard: CornerBasedShape get() = rounded8
    // The restaurant cards' tags, offer badges and free-delivery highlight.
    val tag: CornerBasedShape get() = rounded4
    val rounded: CornerBasedShape get() = CircleShape
    val cardMedium: CornerBasedShape get() = rounded8
    // The results list's section headers (while loading, and loaded).
    val placeholder: CornerBasedShape get() = rounded8
    val header: CornerBasedShape get() = square
    // The product details' variation carousel.
    fun item(): CornerBasedShape = medium
}
