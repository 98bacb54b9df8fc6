/*
 * Action carrying one flag that turns refresh mode on or off.
 */
package app.domainsearch

data class SetRefreshMode(
    val enabled: Boolean
) : DomainSearchScreenAction
