/*
 * Action toggling one refine filter, carrying the navigation type as its filter source.
 */
package app.domainsearch

import app.partnerlist.state.NavigationType
import app.restaurant.FilterId

data class ToggleRefineFilter(
    val refineFilterId: FilterId,
    val filterSource: NavigationType,
) : DomainSearchScreenAction
