package com.renvalio.authorization.ui.activity

/** How the account activity ends: signed in (RESULT_OK) or cancelled. */
sealed interface Event {
    data object Success : ActivityResultEvent
    data object Cancelled : ActivityResultEvent
}

/** The result events that the account view model relays to the activity. */
sealed interface ActivityResultEvent : Event
