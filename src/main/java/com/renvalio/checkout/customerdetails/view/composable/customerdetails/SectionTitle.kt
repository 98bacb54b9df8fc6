package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeValues

/** The heading of a section of the customer details screen and its sheets. */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier,
        color = ThemeValues.colors.textDefault(),
        style = ThemeValues.typography.headingS
    )
}
