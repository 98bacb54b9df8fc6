/*
 * Contract for publishing navigation events, exposed to observers as LiveData of consumable
 * events.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import app.basket.event.NavigationEvent
import events.ConsumableEvent

interface EventSource {
    val events: LiveData<ConsumableEvent<NavigationEvent>>
    fun send(event: NavigationEvent)
}
