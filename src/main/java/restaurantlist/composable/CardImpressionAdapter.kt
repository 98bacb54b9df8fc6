/*
 * Passes card impression data to the processor's card impression tracking: whether the card has
 * modifier slots, its layout info, and the card state imported under the alias PartnerImpression.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import restaurantlist.composable.LayoutInfo
import serpevents.CardState as PartnerImpression

internal class CardImpressionAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(hasModifierSlots: Boolean, layoutInfo: LayoutInfo, partnerImpression: PartnerImpression) {
        processor.trackCardImpression(hasModifierSlots, layoutInfo, partnerImpression)
    }
}
