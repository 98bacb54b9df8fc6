/*
 * Shows the step-action banner by passing the action, which may be null, straight to
 * valnorenFooterBanner and leaving the null case to it.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import chapidomain.ValnorenStepAction

/** Renders the valnoren step-action banner. */
internal class ValnorenStepActionRenderer(
    private val action: ValnorenStepAction?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        valnorenFooterBanner(action)
    }
}
