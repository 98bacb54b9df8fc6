/*
 * Adds one lazy-list item per promotion resource, each wrapped in a padded, test-tagged column
 * holding the card for its variant. Clicking a whole card passes the resource to one callback,
 * while CTA and footer clicks pass the id and label to the other.
 */
package com.privomex.rewards.screen.composable.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privomex.rewards.screen.composable.RewardsDivider
import com.privomex.rewards.screen.composable.getSectionHorizontalPadding
import hd.Resource
import app.theme.AppTheme

/**
 * Items are keyed by item.id, so ids must be unique within cards, since lazy lists reject
 * duplicate keys.
 */
internal fun LazyListScope.addPromotionCards(
  cards: List<Resource>,
  onPromotionCardClick: (Resource) -> Unit,
  onPromotionComponentClick: (String, String) -> Unit
) = itemsIndexed(
  cards,
  key = { _, item -> item.id }
) { index, card ->
  Column(
    modifier = Modifier
      .padding(horizontal = getSectionHorizontalPadding())
      .testTag("rewards_promo_cards_test_tag")
  ) {
    // Variants other than these four draw no card, but their column still gets the spacer or
    // divider.
    when (card) {
      is Resource.Basic -> BasicPromotionCard(card, onPromotionCardClick)
      is Resource.WithCta -> CtaPromotionCard(card, onPromotionCardClick) { onPromotionComponentClick(card.id, card.ctaLabel) }
      is Resource.WithFooter -> FooterPromotionCard(card, onPromotionCardClick) { onPromotionComponentClick(card.id, card.footerLabel) }
      is Resource.Simple -> SimplePromotionCard(card, onPromotionCardClick)
      else -> {}
    }

    // The last card is followed by a divider instead of a spacer.
    if (cards.lastIndex == index) {
      RewardsDivider()
    } else {
      // With three cards, indices 0 and 1 get this spacer, and index 2 matches lastIndex and gets
      // the divider.
      Spacer(modifier = Modifier.size(AppTheme.spacing.small.size))
    }
  }
}
