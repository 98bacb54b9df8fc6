/*
 * Draws the late-order step's header icon by passing it to BasicValnorenFooter with a plain
 * Modifier, so all sizing and placement come from that composable.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import chapimodel.ValnorenLateOrderStep

/** Renders the header icon of the late-order step. */
internal class LateOrderFlowIconRenderer(
    private val action: ValnorenLateOrderStep,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        action.headerIcon
        BasicValnorenFooter(
            headerIcon = action.headerIcon,
            modifier = Modifier,
        )
    }
}
