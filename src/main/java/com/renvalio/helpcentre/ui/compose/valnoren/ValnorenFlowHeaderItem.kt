/*
 * Draws the summary's title as one title-styled text with 16dp side padding and 8dp vertical
 * padding, tagged so UI tests can find the header.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import model.CompensationSummary
import theme.ThemeValues

/**
 * Renders the valnoren flow header title.
 *
 * @param summary The compensation summary shown by the flow
 */
internal class ValnorenFlowHeaderItem(
    private val summary: CompensationSummary,
) {
    @Composable
    fun render(item: LazyItemScope) {
        // The item scope is not used; only the title is read from the summary.
        val title = summary.title

        // Tests must look up the exact tag string "TAG_FLOW_HEADER", so renaming it breaks those
        // lookups.
        val headerModifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .testTag("TAG_FLOW_HEADER")

        Text(
            text = title,
            modifier = headerModifier,
            color = ThemeValues.colors.primaryText,
            style = ThemeValues.typography.title,
        )
    }
}
