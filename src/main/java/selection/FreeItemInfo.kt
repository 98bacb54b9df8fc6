package selection

/** A free-item offer as its selector shows it: its title, description and the free items it gives. */
data class FreeItemInfo(
    val title: String,
    val description: String,
    val items: List<FreeItemDetails>,
    val restaurantId: String = "",
    val offerId: String = "",
) {
    /** The offer's free items (its [items]). */
    val freeItems: List<FreeItemDetails> get() = items

    /** One free item of the offer. */
    data class FreeItemDetails(
        val id: String,
        val name: String,
        val price: Double,
        val quantity: Int,
        val description: String?,
    )
}

/** Whether a free-item offer gives exactly one item, which its selector then shows on its own row. */
object FreeItemEligibility {
    fun isEligible(info: FreeItemInfo): Boolean = info.items.size == 1
}
