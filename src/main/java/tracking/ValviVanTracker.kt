/*
 * Gives this package the ValviVanTracker type by an alias, unchanged.
 */
package tracking

typealias ValviVanTracker = com.renvalio.menu.analytics.ValviVanTracker
