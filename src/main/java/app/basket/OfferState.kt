/*
 * Models an offer as either unavailable or one of three statuses that share the same fields.
 * OfferUnavailable is a data-less singleton, so code that switches over OfferState must handle it
 * apart from OfferStatus. Every OfferStatus exposes an id, description, progress, nullable minimum
 * order and offer values, and an exclusivity flag.
 */
package app.basket

import text.LocalizedText

sealed interface OfferState {
    data object OfferUnavailable : OfferState

    sealed class OfferStatus : OfferState {
        abstract val offerId: String
        abstract val description: LocalizedText
        abstract val progress: Float
        abstract val minOrderValue: Double?
        abstract val offerValue: Double?
        abstract val isExclusive: Boolean

        data class StartState(
            override val offerId: String,
            override val description: LocalizedText,
            override val progress: Float,
            override val minOrderValue: Double?,
            override val offerValue: Double?,
            override val isExclusive: Boolean
        ) : OfferStatus()

        data class AvailableState(
            override val offerId: String,
            override val description: LocalizedText,
            override val progress: Float,
            override val minOrderValue: Double?,
            override val offerValue: Double?,
            override val isExclusive: Boolean
        ) : OfferStatus()

        /**
         * Only status with shouldShowConfettiAnimation; it is a plain constructor flag and is not
         * derived from progress.
         */
        data class QualifiedState(
            override val offerId: String,
            override val description: LocalizedText,
            override val progress: Float,
            override val minOrderValue: Double?,
            override val offerValue: Double?,
            val shouldShowConfettiAnimation: Boolean,
            override val isExclusive: Boolean
        ) : OfferStatus()
    }
}
