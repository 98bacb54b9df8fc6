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
     * The item scope is unused, and no summary value reaches the drawn icon.
     */
    @Composable
    fun render(item: LazyItemScope) {
        // The summary's icon is read, but the header icon is drawn without an asset.
        summary.headerIcon
        // The 16dp horizontal padding matches the other valnoren flow rows.
        BasicValnorenFooter(
            headerIcon = null,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
