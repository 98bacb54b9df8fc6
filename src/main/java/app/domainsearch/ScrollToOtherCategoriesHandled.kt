/*
 * Action without fields; as a data object it has one instance and a readable toString.
 */
package app.domainsearch

data object ScrollToOtherCategoriesHandled : DomainSearchScreenAction
