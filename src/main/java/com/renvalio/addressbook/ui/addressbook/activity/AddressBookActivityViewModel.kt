/*
 * Publishes each event passed to sendFragmentEvent through fragmentEventData, wrapped in a new
 * ConsumableEvent; invoke supplies a fixed logging tag.
 */
package com.renvalio.addressbook.ui.addressbook.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.address.model.Event
import events.ConsumableEvent

class AddressBookActivityViewModel : ViewModel(), () -> String {

    val fragmentEventData = MutableLiveData<ConsumableEvent<Event>>()

    /**
     * Assigns through setValue, so this must be called on the main thread.
     */
    fun sendFragmentEvent(event: Event) {
        fragmentEventData.value = ConsumableEvent(event)
    }

    override fun invoke(): String = "AddressBookActivityViewModel"
}
