package app.basket.event

import app.basket.DisplayBasketItem

/** The stepper of a group basket line was moved to the line's new quantity. */
data class BasketItemQuantityChangeEvent(val basketItem: DisplayBasketItem) : AppEvent()

/** A group basket line is to be sent to the basket at its new quantity (the quantity limit allows it). */
data class BasketItemQuantityUpdateEvent(val basketItem: DisplayBasketItem) : AppEvent()

/** The organiser removes a line from the group basket. */
data class RemoveParticipantItemEvent(val basketItem: DisplayBasketItem) : AppEvent()
