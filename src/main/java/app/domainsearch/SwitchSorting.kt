/*
 * Action carrying the target sorting type and the navigation type it came from.
 */
package app.domainsearch

import app.partnerlist.state.NavigationType
import app.sorting.SortingType

data class SwitchSorting(
    val sortingType: SortingType,
    val source: NavigationType
) : DomainSearchScreenAction
