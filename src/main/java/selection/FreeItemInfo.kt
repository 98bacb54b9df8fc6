package selection

/** A free-item offer as its selector shows it: its title, description and the free items it gives. */
data class FreeItemInfo(
    val title: String,
    val description: String,
    val items: List<FreeItemDetails>,
    /** The restaurant and the offer that give the items. */
    val restaurantId: String = "",
    val offerId: String = "",
) {
    /**
     * The free items under the names its callers use alike: the header mapper reads
     * [items], the free-item selector's mapper [details], the selector-close timeout's log [freeItems].
     */
    val details: List<FreeItemDetails> get() = items

    val freeItems: List<FreeItemDetails> get() = items

    /** One free item of the offer. */
    data class FreeItemDetails(
        val id: String,
        val name: String,
        val price: Double,
        val quantity: Int,
        val description: String?,
        /** The menu item the free variation belongs to. */
        val itemId: String = "",
    ) {
        /** The free item is a variation of [itemId]. */
        val variationId: String get() = id
    }
}

/** Whether a free-item offer gives exactly one item, which its selector then shows on its own row. */
object FreeItemEligibility {
    fun isEligible(info: FreeItemInfo): Boolean = info.items.size == 1
}

/** An offer with several free items: the customer always picks which one. */
fun isAlwaysRequired(info: FreeItemInfo): Boolean = info.items.size > 1

/** An offer of one free item: it's chosen as it is unless it has options. */
fun isComplexItem(info: FreeItemInfo): Boolean = info.items.size == 1
