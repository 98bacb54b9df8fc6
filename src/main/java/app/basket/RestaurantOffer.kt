/*
 * Holds a restaurant offer's id, type, discount value, applied discount and an exclusive-benefit
 * flag. It has hand-written value equality, hashing and text output.
 */
package app.basket

/**
 * offerId and offerType are private, yet they still take part in equals, hashCode and toString, so
 * two offers differing only in id are unequal.
 */
class RestaurantOffer(
    private val offerId: String,
    private val offerType: String,
    val discountValue: Double,
    val discountApplied: Double,
    val hasExclusiveOfferBenefit: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestaurantOffer) return false

        if (offerId != other.offerId) return false
        if (offerType != other.offerType) return false
        // Using compareTo on the Doubles makes NaN equal to NaN and 0.0 differ from -0.0, which
        // matches Double.hashCode below. For example, 5.0 and 5.0 match, but 5.0 and 5.00001 do
        // not.
        if (discountValue.compareTo(other.discountValue) != 0) return false
        if (discountApplied.compareTo(other.discountApplied) != 0) return false
        if (hasExclusiveOfferBenefit != other.hasExclusiveOfferBenefit) return false

        return true
    }

    /**
     * Each step is result times 31 plus the next field's hash, in declaration order. Changing the
     * field order changes every hash.
     */
    override fun hashCode(): Int {
        val hash = 31
        var result = offerId.hashCode()
        result = result * hash + offerType.hashCode()
        result = result * hash + discountValue.hashCode()
        result = result * hash + discountApplied.hashCode()
        result = result * hash + hasExclusiveOfferBenefit.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayRestaurantOffer(offerId=$offerId, offerType=$offerType, discountValue=$discountValue, discountApplied=$discountApplied, hasExclusiveOfferBenefit=$hasExclusiveOfferBenefit)"
    }
}
