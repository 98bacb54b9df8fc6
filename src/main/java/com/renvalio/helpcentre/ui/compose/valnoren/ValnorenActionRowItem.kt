package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.CompensationSummary

/**
 * Renders the valnoren flow header icon item.
 *
 * @param summary The compensation summary shown by the flow
 */
internal class ValnorenActionRowItem(
    private val summary: CompensationSummary,
) {
    /**
     * The item scope is unused; the summary's header icon is drawn.
     */
    @Composable
    fun render(item: LazyItemScope) {
        summary.headerIcon
        // The 16dp horizontal padding matches the other valnoren flow rows.
        BasicValnorenFooter(
            headerIcon = summary.headerIcon,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
