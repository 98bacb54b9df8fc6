/*
 * Turns a DisplayBasketSummary into a BasketSummaryUiModel. Every amount goes through the
 * MoneyFormatter, and discounts get a leading "-". Each adjustment row takes its FeeType name as
 * its id, and the fee-info callback closes over the summary so a tap can be routed back by that
 * id.
 */
package app.basket.ui.summary

import app.basket.BasketSubstitutionType
import app.basket.DisplayBasketAdjustment
import app.basket.DisplayBasketSummary
import app.basket.FeeType
import app.membership.state.MembershipState
import basketfees.BasketFeeClickListeners
import com.renvalio.app.R
import menuresources.MenuStrings
import money.MoneyFormatter
import summary.BasketSummaryUiModel
import summary.FeeInfo
import text.LocalizedText

/** The substitution preference chosen from the basket's summary. */
data class SubstitutionSelection(val type: BasketSubstitutionType)

/** Builds the basket summary's ui model from the summary the server computed: subtotal, fees, delivery and total. */
class SummaryUiModelFactory(private val moneyFormatter: MoneyFormatter) {

    /**
     * Only the first applied category offer is shown. The discount row appears only when
     * discountApplied is above zero.
     */
    fun c(
        summary: DisplayBasketSummary,
        isExclusiveOffersEnabled: Boolean,
        isBasketBottomSheetComposeNavEnabled: Boolean,
        otpPurchasable: MembershipState.Purchasable?,
        onSubstitution: (SubstitutionSelection) -> Unit,
    ): BasketSummaryUiModel = BasketSummaryUiModel(
        showDivider = true,
        categoryOffer = summary.categoryOffersApplied.firstOrNull()?.let {
            // For example, a category discount of 2.5 shows as "-" followed by the formatted 2.5.
            BasketSummaryUiModel.CategoryOffer("-" + moneyFormatter.format(it.discountApplied))
        },
        subtotal = moneyFormatter.format(summary.subTotal),
        discount = summary.discountApplied.takeIf { it > 0.0 }?.let { discount ->
            val offer = summary.restaurantOfferApplied
            // The label shows the restaurant offer's discountValue when there is an offer,
            // otherwise the applied amount. isExclusive needs both the flag and the offer's
            // exclusive benefit, so a null offer gives false.
            BasketSummaryUiModel.Discount(
                label = offer?.let { moneyFormatter.format(it.discountValue) } ?: moneyFormatter.format(discount),
                amount = "-" + moneyFormatter.format(discount),
                isExclusive = isExclusiveOffersEnabled && offer?.hasExclusiveOfferBenefit == true,
            )
        },
        fees = BasketSummaryUiModel.Fees.Complete(
            offer = summary.offerPrompts?.let { BasketSummaryUiModel.Offer.Prompt(it.message) },
            adjustments = summary.adjustments.map { it.toAdjustment() },
            jetPlusMessage = otpPurchasable?.let {
                // The message is present only when otpPurchasable is non-null, and that state is
                // passed on as its action.
                BasketSummaryUiModel.JetPlusMessage(text = LocalizedText.Resource(MenuStrings.basket_jet_plus_otp_message, listOf(LocalizedText.of(R.string.rewards_brand_plus_name))), isEmphasised = true, isClickable = true, action = it)
            },
            deliveryFeeSection = BasketSummaryUiModel.DeliveryFeeSection(
                deliveryCharge = moneyFormatter.format(summary.deliveryCharge),
                hasTag = summary.userBenefits?.hasFreeDelivery == true,
                isTagEnabled = summary.userBenefits?.hasFreeDelivery == true,
                onInfoClick = null,
            ),
            total = moneyFormatter.format(summary.total),
        ),
        onFeeInfoClick = { info, listeners -> onFeeInfoClick(info, listeners, summary) },
    )

    /**
     * Using type.name as the id is what lets onFeeInfoClick match the tapped row back to a
     * FeeType; a blank description gives no info icon and null infoText.
     */
    private fun DisplayBasketAdjustment.toAdjustment() = BasketSummaryUiModel.Adjustment(
        id = type.name,
        name = LocalizedText.Plain(name),
        value = moneyFormatter.format(adjustmentValue),
        hasInfoIcon = description.isNotBlank(),
        infoIconContentDescription = null,
        infoText = description.ifBlank { null },
    )

    /** Opens the info sheet of the fee whose icon was tapped. */
    private fun onFeeInfoClick(info: FeeInfo, listeners: BasketFeeClickListeners, summary: DisplayBasketSummary) {
        // An id that matches no FeeType name yields null, which the last branch turns into no
        // action.
        when (FeeType.entries.firstOrNull { it.name == info.id }) {
            FeeType.ServiceFee -> listeners.onServiceFeeClick(info.name, info.infoText)
            FeeType.BagFee -> listeners.onBagFeeClick(info.name, info.infoText)
            // Unlike the other fees, the small order fee passes the formatted value of the first
            // SmallOrderFee adjustment, or null when there is none.
            FeeType.SmallOrderFee -> listeners.onSmallOrderFeeClick(info.name, summary.adjustments.firstOrNull { it.type == FeeType.SmallOrderFee }?.let { moneyFormatter.format(it.adjustmentValue) })
            FeeType.ItemDepositGroup -> listeners.onDepositFeeClick(info.name, info.infoText)
            FeeType.ShareMyBalance, FeeType.Unknown, null -> Unit
        }
    }
}
