/*
 * Turns a top-up partner into a card state with localized delay text and an accessibility label.
 * The delay subtitle formats the delivery estimate's min and max. The label formats the name, the
 * same two bounds, and an extra-offers phrase that is empty when the partner has none.
 */
package orderdetails.factory

import app.review.ui.DomainSearchScreenState
import com.privomex.pie2.utils.emptyString
import model.Partner
import orders.R
import text.LocalizedText
import text.TextArgument.ListArgument
import text.TextArgument.NumberArgument
import text.TextArgument.StringArgument
import kotlin.collections.listOf

internal class TopUpPartnerCardFactory {
    fun createPartnerCard(topUpPartner: Partner) = with(topUpPartner) {
        // Min and max are passed in that order to both strings, so an estimate of 20 to 30 fills
        // the two number slots as 20 then 30.
        DomainSearchScreenState(
            id = id,
            name = name,
            logoUrl = logoUrl,
            hasAdditionalOffers = hasAdditionalOffers,
            delaySubtitle = LocalizedText.fromResource(
                R.string.orders_top_up_partner_delay_subtitle,
                NumberArgument(deliveryEstimate.min),
                NumberArgument(deliveryEstimate.max),
            ),
            itemListenerAccessibility = LocalizedText.fromResource(
                R.string.orders_top_up_partner_with_additional_offer_accessibility,
                StringArgument(name),
                NumberArgument(deliveryEstimate.min),
                NumberArgument(deliveryEstimate.max),
                ListArgument(listOf(createAdditionalOffersAccessibility(topUpPartner))),
            ),
        )
    }

    /**
     * The result is always wrapped in a one-element list argument, so the accessibility string
     * receives its list slot in both cases.
     */
    private fun createAdditionalOffersAccessibility(topUpPartner: Partner): LocalizedText =
        if (topUpPartner.hasAdditionalOffers) {
            LocalizedText.fromResource(R.string.orders_top_up_partner_additional_offers_accessibility)
        } else {
            // Empty text keeps the argument count unchanged when the partner has no extra offers.
            LocalizedText.fromString(String.emptyString())
        }
}
