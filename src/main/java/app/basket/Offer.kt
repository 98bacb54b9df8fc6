/*
 * Models an item's offer as a closed set: no offer, a percent or value discount, a free item, or
 * Bogof. Each case's eligibility is exactly its isExclusiveOffer flag, so a when over Offer must
 * cover every subtype.
 */
package app.basket

public sealed interface Offer : Eligible {
    val isExclusiveOffer: Boolean

    /**
     * An offer is eligible only when it is exclusive, so None, whose flag is fixed false, is never
     * eligible.
     */
    override val isEligible: Boolean get() = isExclusiveOffer

    public data object None : Offer {
        override val isExclusiveOffer: Boolean = false
    }

    /**
     * Both discount kinds share offerId and the qualified-variations flag, while FreeItem and
     * Bogof have no offerId.
     */
    public sealed class DiscountOffer : Offer {

        abstract val offerId: String

        abstract val onlyAFewVariationsAreQualified: Boolean

        /**
         * discountPercentage is an unchecked Int, and a null maxRedemptions means no limit is
         * given.
         */
        public data class WithPercentOff(
            val discountPercentage: Int,
            override val offerId: String = "",
            override val onlyAFewVariationsAreQualified: Boolean = false,
            val maxRedemptions: Int? = null,
            override val isExclusiveOffer: Boolean = false
        ) : DiscountOffer()

        public data class WithValueOff(
            val discountAmount: Int,
            override val offerId: String = "",
            override val onlyAFewVariationsAreQualified: Boolean = false,
            val maxRedemptions: Int? = null,
            override val isExclusiveOffer: Boolean = false
        ) : DiscountOffer()
    }

    data class FreeItem(
        val discountedItemName: String = "",
        val maxRedemptions: Int? = null,
        val onlyAFewVariationsAreQualified: Boolean = false,
        override val isExclusiveOffer: Boolean = false
    ) : Offer

    data class Bogof(
        val maxRedemptions: Int? = null,
        val onlyAFewVariationsAreQualified: Boolean = false,
        override val isExclusiveOffer: Boolean = false
    ) : Offer
}
