package app.basket.event

import app.basket.ErrorMessage

/** The basket tray's main button was tapped. */
data object BasketTrayClickedEvent : UiEvent()

/** The basket tray's second button was tapped. */
data object BasketTraySecondaryClickedEvent : UiEvent()

/** The top-up banner over the basket tray was tapped; [message] is the banner's text. */
data class BasketTrayTopUpEvent(val message: String) : UiEvent()

/** The group order's tray was tapped: the group basket opens. */
data object GroupBasketClickedEvent : UiEvent()

/** An error message was shown to the customer. */
data class ErrorEvent(val errorMessage: ErrorMessage) : UiEvent()

/** An item that can't be ordered now was tapped. */
data object SelectUnavailableItemEvent : UiEvent()

/** The sensitive-information consent dialog was dismissed without consent. */
data object SensitiveInfoDismissedEvent : UiEvent()

/** The menu's information dialog is to be shown. */
data object ShowInfoDialogEvent : NavigationEvent()

/** The restaurant takes preorders only: the preorder dialog names [partnerName]. */
data class ShowPreorderEvent(val partnerName: String) : NavigationEvent()
