/*
 * Action named for switching to a recent search, carrying an AddressAlert.
 */
package app.domainsearch

import app.address.AddressAlert

data class ChangeLocationToRecentSearch(
    val locationTooltip: AddressAlert
) : DomainSearchScreenAction
