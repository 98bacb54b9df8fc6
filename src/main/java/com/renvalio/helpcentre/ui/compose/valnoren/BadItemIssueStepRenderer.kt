/*
 * Shows the step heading by passing the step's title, its accessibility text and its end icon
 * straight to showHeaderEndIcon. This renderer adds no layout of its own.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import chapimodel.ValnorenBadItemIssueStep

/** Renders the bad-item issue heading. */
internal class BadItemIssueStepRenderer(
    private val action: ValnorenBadItemIssueStep,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val text = action.title
        val a11yText = action.a11yText
        action.endIcon
        showHeaderEndIcon(
            text = text,
            a11yText = a11yText,
            endIcon = action.endIcon,
        )
    }
}
