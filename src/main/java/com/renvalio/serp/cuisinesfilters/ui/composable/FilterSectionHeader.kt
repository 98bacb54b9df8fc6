/*
 * Shows a section title as full-width, start-aligned text in the theme's foreground colour and
 * header style. It is marked as a semantic heading.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme

@Composable
fun FilterSectionHeader(
    headerTitle: String,
    modifier: Modifier = Modifier,
    ) {
    Text(
        text = headerTitle,
        modifier = modifier
            .semantics {
                // Marking it as a heading lets accessibility services move between sections
                // heading by heading.
                heading()
            }
            .fillMaxWidth(),
        color = AppTheme.colors.foreground,
        style = AppTheme.typography.header,
        textAlign = TextAlign.Start,
    )
}
