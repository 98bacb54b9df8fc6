/*
 * Turns an item-selector offer result and two fallback flags into a CategoryOffer, which holds
 * label text and an exclusivity flag. formatOffer takes the first matching branch of a single when
 * expression and reads its strings from the Activity's resources. Most typed offers are styled
 * with getOfferStyledSpannable using their own offerStyle, and value-off amounts go to the
 * injected DiscountFormatter. The class keeps no state beyond its two constructor dependencies.
 */
package app.menu

import android.app.Activity
import android.content.Context
import app.basket.ItemSelectorItemOfferResult
import com.renvalio.menu.ui.adapter.viewholder.getOfferStyledSpannable
import resources2.MenuStrings

/**
 * The Activity is both the source for getString lookups and the context handed to
 * getOfferStyledSpannable.
 */
class OfferMessageFormatter(
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
    private val context: Activity
) {

    private fun createOfferLabel(offerText: String, isExclusive: Boolean) =
            CategoryOffer(offerText, isExclusive)

    /**
     * Branch order decides the result: typed offers (free item, BOGOF, percent, value) are checked
     * before the two flags, and the flags before GenericOffer and OfferNotice. For example, a
     * GenericOffer with offerBogof true yields the BOGOF subtitle, not the generic label.
     */
    fun formatOffer(
        offerMessage: ItemSelectorItemOfferResult,
        offerBogof: Boolean,
        offerBogohp: Boolean
    ): CategoryOffer {
         // This local Context shadows the field for plain string lookups, while styling calls
         // still pass this.context.
         val context: Context = this.context
        return when {
            offerMessage is ItemSelectorItemOfferResult.FreeItemOffer ->
                createOfferLabel(
                        context.getString(MenuStrings.menu_free_category_item_offer_message)
                                .getOfferStyledSpannable(
                                        this.context,
                                        offerMessage.offerStyle
                                ),
                        offerMessage.isExclusiveOffer
                )
            // A BOGOF offer is styled only when it carries a non-null offerStyle; otherwise the
            // next branch builds the plain, unstyled subtitle.
            offerMessage is ItemSelectorItemOfferResult.BogofOffer && null != offerMessage.offerStyle ->
                createOfferLabel(
                        context.getString(MenuStrings.bogof)
                                .getOfferStyledSpannable(this.context, offerMessage.offerStyle),
                        offerMessage.isExclusiveOffer
                )
            offerMessage is ItemSelectorItemOfferResult.BogofOffer ->
                createOfferLabel(
                        context.getString(MenuStrings.category_offer_subtitle, context.getString(MenuStrings.bogof)),
                        offerMessage.isExclusiveOffer
                )
            offerMessage is ItemSelectorItemOfferResult.ItemDiscountPercentOffer ->
                createOfferLabel(
                        context.getString(MenuStrings.category_offer_message_for_item_level_discount,
                                context.getString(
                                        MenuStrings.category_offer_message_for_item_level_discount_percent,
                                        offerMessage.discountPercentage)
                        ).getOfferStyledSpannable(this.context, offerMessage.offerStyle),
                        offerMessage.isExclusiveOffer
                )
            // The amount is formatted by the injected DiscountFormatter, whereas the percent
            // branch formats its number through a string resource.
            offerMessage is ItemSelectorItemOfferResult.ItemDiscountValueOffer ->
                createOfferLabel(
                        context.getString(MenuStrings.category_offer_message_for_item_level_discount,
                                formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount))
                                .getOfferStyledSpannable(this.context, offerMessage.offerStyle),
                        offerMessage.isExclusiveOffer
                )

            // Flag-driven labels never mark the offer exclusive, and offerBogof wins when both
            // flags are true.
            offerBogof -> createOfferLabel(
                    context.getString(MenuStrings.category_offer_subtitle, context.getString(MenuStrings.bogof)),
                    false
            )
            offerBogohp -> createOfferLabel(
                    context.getString(MenuStrings.category_offer_subtitle, context.getString(MenuStrings.bogohp)),
                    false
            )
            offerMessage is ItemSelectorItemOfferResult.GenericOffer ->
                createOfferLabel(
                        context.getString(MenuStrings.offer),
                        offerMessage.eligible
                )
            // Any other result, with both flags false, ends in a label with empty text and no
            // exclusivity.
            offerMessage is ItemSelectorItemOfferResult.OfferNotice ->
                createOfferLabel(
                        context.getString(MenuStrings.offer),
                        offerMessage.eligible
                )

            else -> createOfferLabel("", false)
        }
    }
}
