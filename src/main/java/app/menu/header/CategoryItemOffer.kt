/*
 * Display text of an item offer, possibly null, plus its exclusivity flag.
 */
package app.menu.header

data class CategoryItemOffer(
    val offerText: String?,
    val isExclusive: Boolean,
)
