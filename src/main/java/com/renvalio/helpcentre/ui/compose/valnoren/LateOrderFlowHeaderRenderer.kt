/*
 * Draws the late-order step's title as a headline-sized lazy-list item with 8 dp padding on every
 * side.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import chapimodel.ValnorenLateOrderStep
import app.theme.AppTheme

/** Renders the late-order heading. */
internal class LateOrderFlowHeaderRenderer(
    private val action: ValnorenLateOrderStep,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // This test tag is the same one the bad-item details title uses, so UI tests can find the
        // flow header by one tag whichever flow is shown.
        Text(
            text = action.title,
            modifier = Modifier.padding(8.dp).testTag("TAG_FLOW_HEADER"),
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.headlineSmall,
        )
    }
}
