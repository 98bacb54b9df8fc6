package theme

import androidx.compose.foundation.shape.CornerBasedShape

/**
 * The shape scale of the theme (AppShapes), provided through StableIdKey.localShapes() and read
 * with JetTheme.shapes.
 */
interface PieColorScheme {
    val brand: CornerBasedShape
    val error: CornerBasedShape
    val formOff: CornerBasedShape
    val onBrand: CornerBasedShape
    val onError: CornerBasedShape
    val onFormOff: CornerBasedShape
}
