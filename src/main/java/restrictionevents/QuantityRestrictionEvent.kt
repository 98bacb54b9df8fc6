package restrictionevents

import productcontext.ProductContextData

/** A quantity restriction met by the customer, for tracking. */
sealed class QuantityRestrictionEvent {
    abstract val productContextData: ProductContextData

    /** The customer tried to go beyond the product's quantity limit. */
    data class Restricted(override val productContextData: ProductContextData) : QuantityRestrictionEvent()
}
