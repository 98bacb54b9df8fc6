package events

/** What the customer does with the basket finder's indicator and sheet. */
sealed interface BasketItemEvent {
    /** The indicator was tapped: open the finder. */
    data object ReturnToMenu : BasketItemEvent
    /** The finder's "return to menu" button: open the basket's menu. */
    data object MenuButtonClicked : BasketItemEvent
    /** The finder's "clear basket" button. */
    data object ClearBasketClicked : BasketItemEvent
    /** The finder was closed with its close control. */
    data object Dismissed : BasketItemEvent
    /** The host resumed: the active basket is read again. */
    data object Resume : BasketItemEvent
}
