/*
 * Action to clear all filters, carrying a ClearAllSource value.
 */
package app.domainsearch

import app.partnerlist.state.ClearAllSource

data class ClearAllFilters(
    val source: ClearAllSource
) : DomainSearchScreenAction
