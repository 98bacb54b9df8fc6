/*
 * Immutable snapshot of the basket tray's display state. As a data class, its equals, hashCode,
 * copy and toString are generated from all thirteen constructor fields.
 */
package app.basket

import text.LocalizedText

data class DisplayBasketTray(
    val isLoading: Boolean,
    val numberOfItems: Int,
    val amount: String,
    val title: LocalizedText,
    val statusMessage: LocalizedText,
    val uiStatus: Resource,
    val showDeliveryIsAvailable: Boolean,
    val showGroupOrderButton: Boolean,
    val isGroupOrder: Boolean,
    val offerProgressBar: OfferState,
    val displayTopUpOverlay: DisplayTopUpOverlay?,
    val isDroneDelivery: Boolean,
    val showPriceInTheNextLine: Boolean
)
