/*
 * Gathers the fixed width, size and button styles, paddings, spacing, text styles, shape, shadow
 * and content color that dialogs are built from. Most values are @Composable getters that read
 * ThemeValues on each access, so they can only be read during composition and follow the current
 * theme. dialogWidth and the variant constants are plain fixed values.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeValues

internal object PieDialogTokens {
    val dialogWidth = 168.dp

    val defaultVariant = ComponentSize2.Medium
    val primaryVariant = ButtonStyle2.Primary
    val ghostVariant = ButtonStyle2.Ghost

    val dialogPaddingValues
        @Composable get() = PaddingValues(
            horizontal = ThemeValues.getSpacings().getDialogSpacing(),
        )

    val bodyPaddingValues
        @Composable get() = PaddingValues(
            vertical = ThemeValues.getSpacings().getBodySpacing(),
        )

    val titlePaddingValues
        @Composable get() = PaddingValues(vertical = 14.dp)

    val illustrationPaddingValues
        @Composable get() = PaddingValues(
            vertical = ThemeValues.getSpacings().getDialogSpacing(),
        )

    val actionPaddingValues
        @Composable get() = PaddingValues(
            vertical = ThemeValues.getSpacings().getDialogSpacing(),
        )

    val actionSpacing: Dp
        /**
         * Uses the same theme dialog spacing as the horizontal, illustration and action paddings,
         * so changing it moves them all.
         */
        @Composable get() = ThemeValues.getSpacings().getDialogSpacing()

    /**
     * The when has no else branch, so every new Alignment entry needs its own branch here; for
     * example, Alignment.Center yields TextAlign.Center.
     */
    fun textAlignment(alignment: Alignment): TextAlign =
        when (alignment) {
            Alignment.Start -> TextAlign.Start
            Alignment.Center -> TextAlign.Center
        }

    val shadow
        @Composable get() = ThemeValues.getElevations().getDialogShadows()

    val shape
        @Composable get() = ThemeValues.getShapes().getDialogShape()

    val titleTextStyles
        @Composable get() = ThemeValues.getTypography().getTitle()

    val bodyTextStyles
        @Composable get() = ThemeValues.getTypography().getBody()

    val contentColor
        @Composable get() = ThemeValues.getColors().getContentDefault()
}
