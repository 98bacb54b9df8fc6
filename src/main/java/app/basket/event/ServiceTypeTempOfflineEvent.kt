/*
 * Carries a display flag and localized offline text for a temporarily offline service type, as a
 * SealedAppEvent.
 */
package app.basket.event

import text.LocalizedText

data class ServiceTypeTempOfflineEvent(val display: Boolean, val offlineText: LocalizedText) : SealedAppEvent()
