/*
 * Lazy-list item that shows the participant-statuses text from a count and the group's type; the
 * count is passed in separately rather than taken from group.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import groupmodel.GroupOrderingBasketItem

private class ItemParticipantsCount(
    private val count: Int,
    private val group: GroupOrderingBasketItem,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        group_ordering_participants_statuses_text(
            participantCount = count,
            type = group.type,
        )
    }
}
