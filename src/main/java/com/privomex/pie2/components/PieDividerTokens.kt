package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.getStrokeWidth
import theme.ThemeValues

internal object PieDividerTokens {
    /**
     * Evaluated once, when the object is first accessed, outside composition.
     */
    val thickness = getStrokeWidth()
    val dividerPadding = 16.dp

    /**
     * The divider and label colors of a divider variant.
     */
    data class Colors internal constructor(
        val dividerColor: Color,
        val labelColor: Color,
    )

    /**
     * Returns the divider and label colors for the given [variant].
     */
    @Composable
    fun colors(
        colorMode: ColorMode,
    ): Colors {
        /**
         * The when must cover every variant. A new DividerVariant needs a branch here.
         */
        return when (colorMode) {
            ColorMode.Default -> Colors(
                dividerColor = ThemeValues.getColors().getDividerDefault(),
                labelColor = ThemeValues.getColors().getContentDefault(),
            )

            // Both colors come from the inverse set, so the divider and label always change
            // together.
            ColorMode.Inverse -> Colors(
                dividerColor = ThemeValues.getColors().getDividerInverse(),
                labelColor = ThemeValues.getColors().getContentInverse(),
            )
        }
    }

    val labelSpacing
        @Composable get() = ThemeValues.getSpacings().getLabelSpacing()

    val labelPaddingValues
        /**
         * Horizontal padding only. The label gets no vertical inset.
         */
        @Composable get() = PaddingValues(horizontal = labelSpacing)

    val labelTextStyle
        @Composable get() = ThemeValues.getTypography().getBody()
}
