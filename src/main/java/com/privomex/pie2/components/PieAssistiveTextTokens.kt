/*
 * Maps each assistive text variant to a theme color and an optional leading icon, and supplies the
 * padding, spacing and text style read from ThemeValues. The theme-backed members are composable
 * getters, so they can only be read during composition.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import theme.ThemeValues

internal object PieAssistiveTextTokens {
    @Composable
    fun color(variant: AssistiveTextVariant): Color =
        when (variant) {
            AssistiveTextVariant.Default -> ThemeValues.colors.textDefault
            AssistiveTextVariant.Error -> ThemeValues.colors.textError
            AssistiveTextVariant.Success -> ThemeValues.colors.textSuccess
        }

    val containerPaddingValues: PaddingValues
        @Composable
        get() = PaddingValues(
            top = ThemeValues.spacings.topSpacing,
        )

    val contentSpacing: Dp
        @Composable
        get() = ThemeValues.spacings.contentSpacing

    val textStyle: TextStyle
        @Composable
        get() = ThemeValues.typography.assistiveText

    /**
     * This is a fixed size, unlike the other sizing members, which come from the theme.
     */
    val iconSize = 18.dp

    /**
     * Returns null for Default, so only Error and Success carry a drawable id.
     */
    fun getIcon(variant: AssistiveTextVariant): Int? =
        when (variant) {
            AssistiveTextVariant.Default -> null
            AssistiveTextVariant.Error -> PieDrawableIds.ic_pie_alert_info_alert_circle
            AssistiveTextVariant.Success -> PieDrawableIds.ic_pie_functionality_check_circle
        }
}
