/*
 * Renders the element at an index as a valnoren action with its clicks forwarded, choosing the
 * text alignment from the isModal flag set at construction.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import feedback.FeedbackAction
import valnoren.ValnorenAction

class ValnorenModalItemLazyContent<T : Any>(
    private val items: List<T>,
    private val onActionClick: (FeedbackAction?) -> Unit,
    private val isModal: Boolean,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // Every element must be a FeedbackAction, or this cast throws.
        val valnorenAction = items[index] as FeedbackAction
        ValnorenAction(
            action = valnorenAction,
            onActionClick = onActionClick,
            textAlignment = if (isModal) {
                // In a modal, action text is start-aligned; otherwise it is centred.
                TextAlign.Start
            } else {
                TextAlign.Center
            },
        )
    }
}
