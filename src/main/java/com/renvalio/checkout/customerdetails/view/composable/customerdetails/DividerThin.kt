/*
 * Draws a horizontal divider that is 1 dp thick in the theme's divider colour, with the theme's
 * bottom spacing applied by default.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ThemeValues

/**
 * Passing any modifier replaces the default, so the bottom padding is dropped unless the caller
 * adds it back.
 */
@Composable
internal fun DividerThin(
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier
        .padding(bottom = ThemeValues.spacings.bottom),
) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 1.dp,
        color = ThemeValues.colors.divider,
    )
}
