/*
 * Action carrying the AddressAlert tooltip that is to be marked as dismissed.
 */
package app.domainsearch

import app.address.AddressAlert

data class SetLocationTooltipAsDismissed(
    val locationTooltip: AddressAlert
) : DomainSearchScreenAction
