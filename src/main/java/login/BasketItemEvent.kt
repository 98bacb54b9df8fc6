package login

import kotlinx.serialization.Serializable

/** One change the assistant made to the basket: an item added or removed, with its quantity. */
@Serializable
data class BasketItemEvent(
    val action: String,
    val itemId: String,
    val name: String = "",
    val quantity: Int = 1,
    val price: Double = 0.0,
)
