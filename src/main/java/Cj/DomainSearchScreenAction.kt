package Cj

/**
 * An item of an order as a help flow lists it: a meal deal lists its parts as [subItems]. With
 * [isError] set, the customer must add context when selecting it.
 */
data class DomainSearchScreenAction(
    val id: String,
    val name: String,
    val description: String? = null,
    val quantity: Int? = null,
    val subItems: List<DomainSearchScreenAction> = emptyList(),
    val isError: Boolean = false,
)
