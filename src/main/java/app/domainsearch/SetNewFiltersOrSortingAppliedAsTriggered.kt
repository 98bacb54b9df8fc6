/*
 * Single-instance action without fields; data object gives equality and toString by name.
 */
package app.domainsearch

data object SetNewFiltersOrSortingAppliedAsTriggered : DomainSearchScreenAction
