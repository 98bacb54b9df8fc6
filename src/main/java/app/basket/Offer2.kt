/*
 * Models the kinds of offer as a sealed, parcelable hierarchy: discounts by value or by
 * percentage, each with an offer id, a free item, Bogof, and NoOffer. Each kind answers isEligible
 * from its own isExclusiveOffer flag, and NoOffer always answers false.
 */
package app.basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface Offer2: Parcelable, Eligible {
    sealed class DiscountOffer: Offer2 {
        abstract val offerId: String

        @Parcelize
        data class WithValueOff(val discountAmount: Int, override val offerId: String, val isExclusiveOffer: Boolean): DiscountOffer()
        @Parcelize
        data class WithPercentOff(val discountPercentage: Int, override val offerId: String, val isExclusiveOffer: Boolean): DiscountOffer()

        /**
         * The when covers both DiscountOffer subclasses without an else, so adding another
         * subclass stops this from compiling until a branch is added for it.
         */
        override val isEligible: Boolean get() {
            return when (val offer: DiscountOffer = this) {
                is DiscountOffer.WithValueOff -> offer.isExclusiveOffer
                is DiscountOffer.WithPercentOff -> offer.isExclusiveOffer
            }
        }
    }
    @Parcelize
    data class FreeItem(val discountedItemName: String, val isExclusiveOffer: Boolean): Offer2 {
        override val isEligible: Boolean get() {
            return isExclusiveOffer
        }
    }
    @Parcelize
    data class Bogof(val isExclusiveOffer: Boolean): Offer2 {
        override val isEligible: Boolean get() {
            return isExclusiveOffer
        }
    }
    /**
     * A single shared instance stands for the absence of an offer.
     */
    @Parcelize
    object NoOffer: Offer2 {
        override val isEligible: Boolean get() {
            return false
        }
    }
}
