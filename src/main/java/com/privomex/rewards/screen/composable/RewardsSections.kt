package com.privomex.rewards.screen.composable

import androidx.compose.foundation.lazy.LazyListScope
import display.DisplayMode
import java.time.Instant
import sections.RewardsSection
import sections.RewardsTile
import text.LocalizedText
import app.brand.CountryCode
import com.privomex.rewards.R
import java.util.Locale

private const val ONE_TIME_PASS_CARD = "one-time-pass"

/** The free-delivery pass card opens the pass's management. */
private const val FREE_DELIVERY_LINK = "renvalio://free-delivery"

private const val RESTAURANT_LINK = "renvalio://serp?restaurant="

/** The restaurants that give stamps, in the search. */
private const val STAMP_CARD_RESTAURANTS_LINK = "renvalio://serp?filter=stamp-cards"

/**
 * The sections of the rewards screen as list items, each keyed by its section's key: the visible
 * ones, in their positions, as RewardsContent draws them.
 */
fun LazyListScope.rewardsSections(
    displayMode: DisplayMode,
    brandName: LocalizedText,
    sections: List<RewardsSection<*>>,
    onTileClick: (RewardsTile) -> Unit,
    onOfferClick: (String) -> Unit,
    onChallengeClick: (String) -> Unit,
    onTelleNiaInfoClick: () -> Unit,
    onSeeAllClick: () -> Unit,
    onInfoClick: () -> Unit,
    onRetry: () -> Unit,
    onPromotionClick: (String) -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (Instant) -> String,
    onTileCtaClick: (RewardsTile) -> Unit,
    onCardCtaClick: (cardId: String, destination: String) -> Unit,
) = RewardsContent(
    countryCode = CountryCode.fromString(Locale.getDefault().country) ?: CountryCode.UK,
    brandPlusName = LocalizedText.of(R.string.rewards_brand_plus_name),
    content = sections.filter { it.isVisible }.sortedBy { it.position },
    onTileClick = onTileClick,
    onStaticCardClick = { onCardCtaClick(ONE_TIME_PASS_CARD, FREE_DELIVERY_LINK) },
    // A stamp card opens its restaurant's menu.
    onStampCardClick = { onChallengeClick(RESTAURANT_LINK + it.details.restaurantId) },
    onTelleNiaInfoClick = onTelleNiaInfoClick,
    onTelleNiaViewAllClick = onSeeAllClick,
    onTelleNiaFindAllRestaurants = { onOfferClick(STAMP_CARD_RESTAURANTS_LINK) },
    onTelleNiaRetry = onRetry,
    onExclusiveOffersClick = { onOfferClick(it.link) },
    formatMoney = formatMoney,
    formatDate = formatDate,
    onPromotionCardClick = { onPromotionClick(it.link) },
    onPromotionComponentClick = onCardCtaClick,
)
