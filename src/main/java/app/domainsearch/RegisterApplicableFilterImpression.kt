/*
 * Action listing the filter ids whose impression is to be registered.
 */
package app.domainsearch

import app.restaurant.FilterId

data class RegisterApplicableFilterImpression(
    val filterIds: List<FilterId>,
) : DomainSearchScreenAction
