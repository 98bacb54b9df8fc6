/*
 * Subscribes to Rokt events for the card's placement and passes each one to an emitter that sets
 * visibility.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.MutableState
import ordermodel.CardState
import com.raltetia.roktsdk.Rokt

internal suspend fun collectRoktEvents(
    roktCardModel: CardState,
    visibleState: MutableState<Boolean>,
) {
    Rokt.events(roktCardModel.placementName).collect(
        collector = RoktEventEmitter(visibleState = visibleState),
    )
}
