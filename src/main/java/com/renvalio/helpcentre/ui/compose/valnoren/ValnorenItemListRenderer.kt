/*
 * Renders the action at a given index of a fixed list as one padded, full-width row and decides
 * for each action whether it can be pressed. Post actions follow the areSelectedItemsValid state,
 * and every click goes through a ValnorenActionClickHandler built from the callback and the
 * complexItemsText state.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.valnoren.action.BasicValnorenAction
import app.valnoren.model.FeedbackAction as ValnorenAction
import app.valnoren.model.ActionType as ValnorenActionType

/** Renders one action row; post actions are enabled only while the selected items are valid. */
class ValnorenItemListRenderer(
    private val items: List<ValnorenAction>,
    private val onActionClick: (ValnorenAction) -> Unit,
    private val areSelectedItemsValid: State<Boolean>,
    private val complexItemsText: State<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the lazy list and must be within items, or this lookup throws.
        val action = items[index]
        BasicValnorenAction(
            action = action,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            enabled = if (action.type == ValnorenActionType.VALNOREN_POST) {
                // Reading the State value during composition makes the row recompose when validity
                // changes, so a post button turns on or off without the list being rebuilt.
                areSelectedItemsValid.value
            } else {
                true
            },
            onActionClicked = remember(onActionClick) {
                // The handler is remembered with onActionClick as its only key, so it is made
                // again only when that callback instance changes.
                ValnorenActionClickHandler(onActionClick, complexItemsText)
            },
        )
    }
}
