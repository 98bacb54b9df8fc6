package com.renvalio.navigation.redirect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.Event

/**
 * Reads the redirect's event from the extras of the intent that started the activity; null when
 * the intent carries none.
 */
internal class RedirectViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val event: LiveData<Event<RedirectEvent?>> =
        MutableLiveData(Event(savedStateHandle.get<RedirectEvent>(EXTRA_REDIRECT_EVENT)))

    companion object {
        const val EXTRA_REDIRECT_EVENT = "com.renvalio.navigation.redirect.EXTRA_REDIRECT_EVENT"
    }
}
