package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.valnoren.action.BasicValnorenAction
import app.valnoren.model.FeedbackAction as ValnorenAction

/** Renders one row of a basic valnoren action list. */
class ValnorenActionItemListRenderer(
    private val items: List<ValnorenAction>,
    private val onActionClick: (ValnorenAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Unlike ValnorenItemListRenderer, no row is ever disabled, and the click callback is passed
        // without a wrapper.
        val item = items[index]
        BasicValnorenAction(
            action = item,
            onActionClicked = onActionClick,
        )
    }
}
