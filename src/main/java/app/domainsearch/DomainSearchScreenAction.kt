/*
 * Sealed, so all subtypes share this package and module, letting a when over it be exhaustive.
 */
package app.domainsearch

sealed interface DomainSearchScreenAction : SearchAction
