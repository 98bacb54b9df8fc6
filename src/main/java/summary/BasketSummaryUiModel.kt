package summary

import app.membership.state.MembershipState
import basketfees.BasketFeeClickListeners
import text.LocalizedText

/**
 * The basket's price breakdown as the summary shows it: the subtotal, a discount, and, once the
 * server has computed them, the fees, the delivery charge and the total.
 */
data class BasketSummaryUiModel(
    val showDivider: Boolean,
    val categoryOffer: CategoryOffer?,
    val subtotal: String,
    val discount: Discount?,
    val fees: Fees,
    val onFeeInfoClick: (FeeInfo, BasketFeeClickListeners) -> Unit,
) {
    data class CategoryOffer(val description: String)

    data class Discount(val label: String, val amount: String, val isExclusive: Boolean)

    sealed class Offer {
        data class Prompt(val text: String) : Offer()
        data class Threshold(val spendAmount: String, val rewardText: String) : Offer()
    }

    /** A fee line (service, bag, small order, deposit...), [id] naming its kind. */
    data class Adjustment(
        val id: String,
        val name: LocalizedText,
        val value: String,
        val hasInfoIcon: Boolean,
        val infoIconContentDescription: LocalizedText?,
        val infoText: String?,
    )

    data class JetPlusMessage(
        val text: LocalizedText,
        val isEmphasised: Boolean,
        val isClickable: Boolean,
        val action: MembershipState.Purchasable?,
    )

    /** The delivery charge line, tagged when delivery is free through a benefit. */
    data class DeliveryFeeSection(
        val deliveryCharge: String,
        val hasTag: Boolean,
        val isTagEnabled: Boolean,
        val onInfoClick: (() -> Unit)?,
    )

    sealed class Fees {
        data object Loading : Fees()
        data object Unavailable : Fees()
        data class Complete(
            val offer: Offer?,
            val adjustments: List<Adjustment>,
            val jetPlusMessage: JetPlusMessage?,
            val deliveryFeeSection: DeliveryFeeSection?,
            val total: String,
        ) : Fees()
    }
}

/** The fee whose info was asked for: its kind, name and explanation. */
data class FeeInfo(val id: String, val name: String, val infoText: String?)
