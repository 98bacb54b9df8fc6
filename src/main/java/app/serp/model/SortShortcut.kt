/*
 * Shortcut carrying one sort order; equality and hashing follow that order.
 */
package app.serp.model

import sorting.SortOrder

data class SortShortcut(val sortingType: SortOrder) : Shortcut()
