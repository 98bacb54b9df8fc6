/*
 * Two building blocks for the customer details form: a full-width column padded on every side by
 * the theme's md spacing, and a title in the default content colour and body style.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeValues

/** A section of the customer details form: its content in a padded column. */
@Composable
internal fun CustomerDetailsCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // fillMaxWidth comes before padding, so the padding falls inside the full width and insets the
    // content from both edges.
    Column(modifier.fillMaxWidth().padding(ThemeValues.spacings.md), content = content)
}

/** A section's title. */
@Composable
internal fun CustomerDetailsTitle(modifier: Modifier = Modifier, text: String) {
    Text(text, modifier, color = ThemeValues.colors.contentDefault, style = ThemeValues.typography.body)
}
