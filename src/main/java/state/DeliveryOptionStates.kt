package state

import app.checkout.state.BottomSectionState
import text.LocalizedText

/**
 * A free-delivery choice of the checkout's delivery options (the free delivery benefit, or the
 * membership that renews it): its texts, whether it is chosen, can't be chosen, is recommended or
 * already applied, and the section under it ([can]) with the sheet that section opens.
 */
data class AssistiveVariant(
    val title: LocalizedText,
    val subtitle: LocalizedText?,
    val isSelected: Boolean,
    val isDisabled: Boolean,
    val isRecommended: Boolean,
    val isApplied: Boolean,
    val can: BottomSectionState?,
)

/** The plain delivery fee choice of the delivery options. */
data class DeliveryFeeOptionState(val isEnabled: Boolean, val isSelected: Boolean)

/**
 * The one-time purchases (free delivery passes) offered with the order: the section's texts,
 * whether one is chosen or can be, the chosen passes' ids and each pass offered.
 */
data class OneTimePurchaseState(
    val title: LocalizedText,
    val subtitle: LocalizedText,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val selectedIds: List<String>,
    val options: List<Option>,
) {
    /**
     * A pass as the checkout applies it: [code] its voucher, [index] its duration in days, [price],
     * [id] its membership and [isRecommended] whether it renews as a subscription.
     */
    data class Option(
        val code: String,
        val index: Int,
        val price: Double,
        val id: String,
        val isRecommended: Boolean,
        val title: String,
        val subtitle: String?,
        val isEnabled: Boolean,
        val isSelected: Boolean,
    )
}
