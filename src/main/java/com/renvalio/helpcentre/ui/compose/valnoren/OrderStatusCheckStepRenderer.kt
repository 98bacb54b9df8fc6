/*
 * Draws the order-status check step's header icon through BasicValnorenFooter with a plain
 * Modifier, the same way the late-order icon renderer draws its step's icon.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import chapimodel.ValnorenOrderStatusCheckStep

/** Renders the header icon of the order-status check step. */
internal class OrderStatusCheckStepRenderer(
    private val action: ValnorenOrderStatusCheckStep,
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
