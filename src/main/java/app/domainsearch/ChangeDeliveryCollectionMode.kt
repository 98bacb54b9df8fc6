/*
 * Action carrying the delivery or collection toggle mode to switch to.
 */
package app.domainsearch

import app.partnerlist.state.DeliveryCollectionToggleMode

data class ChangeDeliveryCollectionMode(
    val deliveryCollectionMode: DeliveryCollectionToggleMode
) : DomainSearchScreenAction
