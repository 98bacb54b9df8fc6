/*
 * Requests the location capture screen; isGroupOrderOrigin is false when the caller omits it.
 */
package app.basket.event

data class GoToLocationCaptureScreenEvent(val isGroupOrderOrigin: Boolean = false) : NavigationEvent()
