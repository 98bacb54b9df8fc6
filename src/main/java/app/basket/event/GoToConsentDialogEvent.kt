/*
 * Argument-free dialog event; a single data object shared by every sender.
 */
package app.basket.event

data object GoToConsentDialogEvent : DialogEvent()
