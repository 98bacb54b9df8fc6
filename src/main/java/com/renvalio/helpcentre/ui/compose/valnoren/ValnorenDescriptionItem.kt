package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.CompensationSummary

/**
 * Renders the valnoren flow body text.
 *
 * @param summary The compensation summary shown by the flow
 */
internal class ValnorenDescriptionItem(
    private val summary: CompensationSummary,
) {
    @Composable
    fun render(item: LazyItemScope) {
        // The two padding calls stack: 16dp on the left, right and bottom, none on top.
        val modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)

        // Space below the body comes only from the modifier's bottom padding.
        BasicValnorenBody(summary.body, modifier)
    }
}
