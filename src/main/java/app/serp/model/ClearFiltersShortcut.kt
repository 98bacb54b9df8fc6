/*
 * Stateless Shortcut case; as a data object it has one shared instance.
 */
package app.serp.model

data object ClearFiltersShortcut : Shortcut()
