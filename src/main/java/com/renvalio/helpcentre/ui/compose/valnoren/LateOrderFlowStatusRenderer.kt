/*
 * Shows the late-order step's due time by passing its display text and its separate accessibility
 * text to showOrderDueTimeText, adding no layout of its own.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import chapimodel.ValnorenLateOrderStep

/** Renders the late-order due-time status. */
internal class LateOrderFlowStatusRenderer(
    private val action: ValnorenLateOrderStep,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        showOrderDueTimeText(
            text = action.dueTimeText,
            a11yText = action.dueTimeA11yText,
        )
    }
}
