/*
 * Ties Rokt event collection for a card to the caller's lifecycle.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import ordermodel.CardState

internal suspend fun LifecycleOwner.collectRoktEventsWhileStarted(
    roktCardModel: CardState,
    visibleState: MutableState<Boolean>,
) {
    // Collection is cancelled when the lifecycle falls below started and restarted when it
    // returns, and this call suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectRoktEvents(
            roktCardModel = roktCardModel,
            visibleState = visibleState,
        )
    }
}
