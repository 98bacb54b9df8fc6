/*
 * Lazy-list item whose only content is ObserverEvents, fed with the given basket events.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import basketui.BasketEvents

private class ItemParticipantsSection(
    private val events: BasketEvents
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        ObserverEvents(
            events = events,
        )
    }
}
