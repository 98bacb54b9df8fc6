package app.basket.event

import app.basket.text.LocalizedText

/**
 * Extends SealedAppEvent, and offlineText is required even when display is false.
 */
data class ServiceTypeTempOfflineEvent(val display: Boolean, val offlineText: LocalizedText) : SealedAppEvent()
