/*
 * Represents an offer as one of two variants; each must state whether it is exclusive, while the
 * other fields differ by variant.
 */
package app.basket

sealed class Offer3 {

    abstract val isExclusiveOffer : Boolean

    data class BuiltOnBackend(
        val description: String,
        val offerType: String,
        override val isExclusiveOffer: Boolean
    ) : Offer3()

    data class FreeDelivery(
        val qualifyingValue: Double,
        val offerType: String,
        override val isExclusiveOffer: Boolean
    ) : Offer3()

}
