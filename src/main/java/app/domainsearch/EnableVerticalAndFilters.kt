/*
 * Action carrying a vertical id and filter ids to enable together.
 */
package app.domainsearch

import app.restaurant.FilterId
import app.restaurant.VerticalId

data class EnableVerticalAndFilters(
    val verticalId: VerticalId,
    val filters: List<FilterId>
) : DomainSearchScreenAction
