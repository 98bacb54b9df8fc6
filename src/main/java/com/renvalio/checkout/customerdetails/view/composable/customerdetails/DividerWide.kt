/*
 * Draws a 16dp horizontal divider with large bottom spacing, taking its color from the theme:
 * strong when wide is true, subtle otherwise.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.CheckoutTheme

@Composable
fun DividerWide(
    wide: Boolean,
    modifier: Modifier = Modifier
) {
    // The two branches differ only in color; thickness and padding are the same, so wide never
    // changes the divider's size.
    if (wide) {
        HorizontalDivider(
            modifier = modifier
                .padding(bottom = CheckoutTheme.spacings.large),
            thickness = 16.dp,
            color = CheckoutTheme.colors.dividerStrong
        )
    } else {
        HorizontalDivider(
            modifier = modifier
                .padding(bottom = CheckoutTheme.spacings.large),
            thickness = 16.dp,
            color = CheckoutTheme.colors.dividerSubtle
        )
    }
}
