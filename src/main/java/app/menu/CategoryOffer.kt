package app.menu

/**
 *   Abstracts the category offer data class.
 */

data class CategoryOffer(val offerText: String, val isExclusive: Boolean)
