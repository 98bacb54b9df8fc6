/*
 * Gathers the tag's colours, shape and strip width in one object. Only the colours depend on
 * AppTheme, so they can be read only during composition, while the shape and the width are fixed
 * values made once.
 */
package basetheme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The widgets' theme values: the tag's background and gradient, its shape and its strip's width. */
object BaseThemeValues {
    val colors: TagColors
        /**
         * Each read builds a new TagColors from the theme's primarySubtle, primary and
         * primaryHover, so a theme change is picked up.
         */
        @Composable @ReadOnlyComposable get() = TagColors(AppTheme.colors.primarySubtle, AppTheme.colors.primary, AppTheme.colors.primaryHover)

    /**
     * The tag's corners are rounded by 4 dp.
     */
    val shapes: TagShapes = TagShapes(RoundedCornerShape(4.dp))

    /**
     * The gradient strip is 4 dp wide.
     */
    val dimensions: TagDimensions = TagDimensions(TagDimensions.Tag(4.dp))

    class TagColors(val tagBackground: Color, val gradientStart: Color, val gradientEnd: Color)

    class TagShapes(val tag: CornerBasedShape)

    class TagDimensions(val tag: Tag) {
        class Tag(val gradientWidth: Dp)
    }
}
