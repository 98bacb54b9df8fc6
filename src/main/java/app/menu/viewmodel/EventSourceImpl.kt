/*
 * Publishes navigation events by wrapping each one and setting it on LiveData from the main
 * thread.
 */
package app.menu.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket.event.NavigationEvent
import events.ConsumableEvent

class EventSourceImpl: EventSource {
    private val mutableEvents = MutableLiveData<ConsumableEvent<NavigationEvent>>()
    override val events: LiveData<ConsumableEvent<NavigationEvent>> = mutableEvents
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun send(event: NavigationEvent) {
        val wrapped = ConsumableEvent(event)
        // One main-thread setValue per event lets callers send from any thread, and each event is
        // dispatched in turn rather than merged the way postValue merges.
        mainHandler.post { mutableEvents.value = wrapped }
    }
}
