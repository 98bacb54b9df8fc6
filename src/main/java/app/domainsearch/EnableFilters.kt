/*
 * Action carrying the current vertical id and the filter ids to enable.
 */
package app.domainsearch

import app.restaurant.FilterId
import app.restaurant.VerticalId

data class EnableFilters(
    val currentVerticalId: VerticalId,
    val filters: List<FilterId>
) : DomainSearchScreenAction
