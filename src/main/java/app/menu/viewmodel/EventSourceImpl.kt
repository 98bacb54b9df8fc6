package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket.event.NavigationEvent
import events.ConsumableEvent

class EventSourceImpl: EventSource {
    private val mutableEvents = MutableLiveData<ConsumableEvent<NavigationEvent>>()
    override val events: LiveData<ConsumableEvent<NavigationEvent>> = mutableEvents

    /**
     * Each call wraps the event anew, so equal events still give separate wrappers.
     */
    override fun send(event: NavigationEvent) {
        mutableEvents.postValue(ConsumableEvent(event))
    }
}
