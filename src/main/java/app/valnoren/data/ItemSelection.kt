package app.valnoren.data

/**
 * An item of an order that the customer selected in a help flow, with the context they added;
 * a meal deal carries its selected [subItems].
 */
data class ItemSelection(
    val id: String,
    val additionalContext: String = "",
    val subItems: MutableList<ItemSelection>? = null,
)
