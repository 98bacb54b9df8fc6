/*
 * Requests the login screen; createGuestAccount has no default, so every caller must choose it.
 */
package app.basket.event

data class GoToLoginScreenEvent(val createGuestAccount: Boolean) : NavigationEvent()
