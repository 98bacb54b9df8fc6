package com.renvalio.helpcentre.ui.compose.valnoren

import V0.j_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import model.FeedbackAction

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
        // Every item must be a FeedbackAction; any other type throws ClassCastException.
        val valnorenAction = items[index] as FeedbackAction
        showBasicValnorenAction(
            feedbackAction = valnorenAction,
            onActionClick,
            if (isModal) {
                j_2.b.f()
            } else {
                j_2.b.a()
            },
        )
    }
}
