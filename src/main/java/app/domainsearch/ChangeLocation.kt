/*
 * Action carrying a new Location together with its formatted search address.
 */
package app.domainsearch

import app.partnerlist.state.FormattedSearchAddress
import options.Location

data class ChangeLocation(
    val location: Location,
    val formattedSearchAddress: FormattedSearchAddress
) : DomainSearchScreenAction
