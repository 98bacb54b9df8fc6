/*
 * Turns an ordered list of rewards sections into lazy-list entries, picking a composable for each
 * section type and passing along the caller's click handlers and formatters. Every section type
 * except promotion cards becomes one keyed item. Promotion cards go to addPromotionCards, which is
 * called outside any item block. Each single-item section shows a divider unless it is the last
 * element of content.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.foundation.lazy.LazyListScope
import com.privomex.rewards.screen.composable.cards.addPromotionCards
import app.brand.CountryCode
import sections.RewardsSection as DisplayItem
import sections.RewardsTile as DisplayTile
import app.rewards.ui.ExclusiveOffersSectionPie2 as exclusiveOffersSection
import functions.bindArgument
import java.time.Instant
import offers.RestaurantsAndFilters
import hd.Resource as PromotionCardModel
import app.rewards.widget.StampCardWidgetModel
import stampsection.StampCardSection
import staticcards.StaticCardModel
import text.LocalizedText
import tiles.TileView
import app.tiles.TilesSection
import tiles.createTileModel
import rewards.otpupsellcard.OtpUpsellCardPie2 as OtpUpsellCard

/**
 * Must be called from a LazyListScope content lambda. All keys taken from the sections must be
 * unique across the list, because Compose rejects duplicate lazy item keys.
 */
fun LazyListScope.RewardsContent(
    countryCode: CountryCode,
    brandPlusName: LocalizedText,
    content: List<DisplayItem<*>>,
    onTileClick: (DisplayTile) -> Unit,
    onStaticCardClick: (StaticCardModel) -> Unit,
    onStampCardClick: (StampCardWidgetModel) -> Unit,
    onTelleNiaInfoClick: () -> Unit,
    onTelleNiaViewAllClick: () -> Unit,
    onTelleNiaFindAllRestaurants: () -> Unit,
    onTelleNiaRetry: () -> Unit,
    onExclusiveOffersClick: (RestaurantsAndFilters) -> Unit,
    formatMoney: (amount: Double) -> String,
    formatDate: (Instant) -> String,
    onPromotionCardClick: (PromotionCardModel) -> Unit,
    onPromotionComponentClick: (
        promotionId: String,
        componentCode: String,
    ) -> Unit,
) {
    // The index is the position in content, not in the lazy list. For three sections with indices
    // 0, 1 and 2, lastIndex is 2, so only the third section drops its divider. If that third
    // section is promotion cards, the second section still draws its divider.
    content.forEachIndexed { index, it ->
        when (it) {
            is DisplayItem.Tiles -> {
                // The section's own key lets Compose keep item state when sections are inserted or
                // reordered.
                item(
                    key = it.key,
                ) {
                    // Each tile's model is rebuilt here from the country code and money formatter.
                    // The click passes back the raw tile, not the built model.
                    TilesSection(
                        tiles = it.tiles,
                        tile = { type, tile, modifier ->
                            TileView(
                                tileType = type,
                                tileModel = createTileModel(tile, countryCode, formatMoney),
                                onClick = { onTileClick(tile) },
                                tileModifier = modifier,
                            )
                        },
                        hasDivider = index != content.lastIndex,
                    )
                }
            }

            is DisplayItem.PromotionCards -> {
                // The cards are added straight to the list scope rather than wrapped in one item,
                // and no divider flag is passed.
                addPromotionCards(
                    cards = it.cards,
                    onPromotionCardClick = onPromotionCardClick,
                    onPromotionComponentClick = onPromotionComponentClick,
                )
            }

            is DisplayItem.StaticCard -> {
                item(
                    key = it.key,
                ) {
                    // isMember is the inverse of isFeatured, so a featured card renders as a
                    // non-member card.
                    val card = it.card
                    // The card's extra field supplies the body text.
                    OtpUpsellCard(
                        title = card.title,
                        subtitle = card.subtitle,
                        body = card.extra,
                        isMember = !card.isFeatured,
                        jetPlusText = null,
                        showDivider = index != content.lastIndex,
                        findOutMoreAction = { onStaticCardClick(card) },
                    )
                }
            }

            is DisplayItem.StampCard -> {
                item(
                    key = it.key,
                ) {
                    // Gets the whole section item plus both formatters. The four extra callbacks
                    // wire the section's info, view-all, find-restaurants and retry actions.
                    StampCardSection(
                        item = it,
                        showDivider = index != content.lastIndex,
                        formatMoney = formatMoney,
                        formatDate = formatDate,
                        onStampCardClick = onStampCardClick,
                        onInfoClick = onTelleNiaInfoClick,
                        onViewAllClick = onTelleNiaViewAllClick,
                        onFindAllRestaurantsClick = onTelleNiaFindAllRestaurants,
                        onRetryClick = onTelleNiaRetry,
                    )
                }
            }

            is DisplayItem.ExclusiveOffers -> {
                item(
                    key = it.key,
                ) {
                    // The click handler is built from onExclusiveOffersClick and this section's
                    // offer.
                    exclusiveOffersSection(
                        brandPlusName = brandPlusName,
                        onClick = bindArgument(onExclusiveOffersClick, it.offer),
                        showDivider = index != content.lastIndex,
                    )
                }
            }
        }
    }
}
