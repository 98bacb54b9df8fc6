/*
 * Renders the list element at a given index as a valnoren action and forwards its clicks to the
 * supplied callback.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import feedback.FeedbackAction
import valnoren.ValnorenAction

/**
 * Renders the item at an index as a valnoren action.
 */
class ValnorenItemLazyContent<T : Any>(
    private val items: List<T>,
    private val onActionClick: (FeedbackAction?) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The cast requires every element to be a FeedbackAction; any other type throws
        // ClassCastException here.
        val valnorenAction = items[index] as FeedbackAction
        ValnorenAction(
            action = valnorenAction,
            onActionClick = onActionClick,
        )
    }
}
