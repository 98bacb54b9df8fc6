package app.basket.event

import app.basket.DisplayItem

// The item selector's events, sent by its list, its buttons and its fragment to
// ItemSelectorViewModel.dispatchUiEvent.

/** A list row was tapped to select it. */
data class SelectionEvent(val item: DisplayItem) : UiEventBase()

/** A selected row's quantity was lowered. */
data class DecreaseEvent(val item: DisplayItem) : UiEventBase()

/** A row's info button was tapped. */
data class ProductInfoEvent(val item: DisplayItem) : UiEventBase()

/** The add/update button was tapped. */
data object BasketClickEvent : UiEventBase()

/** The item is to be removed from the basket (or the selector dismissed). */
data object RemovedEvent : UiEventBase()

/** The free-item offer was declined from [source]. */
data class DeclineEvent(val source: String) : UiEventBase()

/** The screen has handled [event]; it must not be handled again. */
data class AddEvent(val event: AddToBasketEvent) : UiEventBase()

/** Handle the last add again (e.g. after the consent dialog). */
data object ReplayEvent : UiEventBase()

/** Open the notes screen for [itemId] with its current [notes], unless [isMaxReached]. */
data class NotesEvent(val notes: String?, val itemId: String, val isMaxReached: Boolean) : UiEventBase()

/** The notes screen returned [customerNotes]; empty removes the note. */
data class UpdateItemNoteEvent(val customerNotes: String) : UiEventBase()

/** The customization at [index] was tapped. */
data class CustomizationSelectedEvent(val index: Int) : UiEventBase()

/** The quantity stepper set [quantity], applied without restriction checks. */
data class QuantityChangedEvent(val quantity: Int) : UiEventBase()

/** The product details' description was tapped. */
data object ProductDetailsDescriptionEvent : UiEventBase()

/** The energy product sheet of [productId] ([name]) was tapped. */
data class EnergyProductSheetEvent(val productId: String, val name: String) : UiEventBase()
