package mapping

import android.content.res.Resources
import com.privomex.rewards.R
import com.privomex.rewards.screen.RewardsData
import com.privomex.rewards.screen.RewardsSummaryModel
import sections.RewardsSection
import offers.RestaurantsAndFilters
import text.LocalizedText

/** The header stands out when it has something to show. */
fun RewardsSummaryModel.isHighlighted(): Boolean = isEnabled && badges.isNotEmpty()

/**
 * The screen's sections for the loaded rewards: the groups of tiles, the stamp cards, the content
 * cards, then the partner exclusive offers when the customer's membership brings them. [resources] is kept for the sections that
 * read text of their own.
 */
@Suppress("UNUSED_PARAMETER")
fun RewardsData.toSections(resources: Resources?): List<RewardsSection<*>> = tiles + listOfNotNull(
    stampCards?.let { RewardsSection.StampCard(it.id, it.position, it) },
) + content + listOfNotNull(
    RewardsSection.ExclusiveOffers(
        key = "exclusive-offers",
        position = EXCLUSIVE_OFFERS_POSITION,
        brandPlusName = LocalizedText.of(R.string.rewards_brand_plus_name),
        offer = RestaurantsAndFilters(EXCLUSIVE_OFFERS_LINK),
    ).takeIf { hasExclusiveOffers },
)

/** The partner offers come last, after the tiles, the stamp cards and the content cards. */
private const val EXCLUSIVE_OFFERS_POSITION = 10

/** The partner offers open in the search, filtered to the offers of the customer's membership. */
private const val EXCLUSIVE_OFFERS_LINK = "renvalio://serp?filter=partner-exclusive-offers"

