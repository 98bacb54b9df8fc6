/*
 * Pairs a list of offers with an optional stamp card state. Equality and hashing are hand-written
 * over both fields, so instances with equal contents are interchangeable as keys.
 */
package app.basket

import app.stampcard.StampCardState

class DisplayOffers(val offers: List<Offer3>, val displayStampCardOffer: StampCardState?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayOffers) return false

        if (offers != other.offers) return false
        if (displayStampCardOffer != other.displayStampCardOffer) return false

        return true
    }

    override fun hashCode(): Int {
        val hash = 31
        var result = offers.hashCode()
        // A missing stamp card state hashes as 0, so two offers-only instances that compare equal
        // also hash alike.
        result = result * hash + (displayStampCardOffer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisplayOffers(offers=$offers, displayStampCardOffer=$displayStampCardOffer)"
    }
}
