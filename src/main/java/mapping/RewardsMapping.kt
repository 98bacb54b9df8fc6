package mapping

import android.content.res.Resources
import com.privomex.rewards.R
import com.privomex.rewards.screen.RewardsData
import com.privomex.rewards.screen.RewardsSummaryModel
import sections.RewardsSection
import text.LocalizedText

/** The header stands out when it has something to show. */
fun RewardsSummaryModel.isHighlighted(): Boolean = isEnabled && badges.isNotEmpty()

/**
 * The screen's sections for the loaded rewards: the groups of tiles, then the partner exclusive
 * offers when the customer's membership brings them. [resources] is kept for the sections that
 * read text of their own.
 */
@Suppress("UNUSED_PARAMETER")
fun RewardsData.toSections(resources: Resources?): List<RewardsSection<*>> = tiles + listOfNotNull(
    RewardsSection.ExclusiveOffers(
        key = "exclusive-offers",
        position = tiles.size,
        brandPlusName = LocalizedText.of(R.string.rewards_brand_plus_name),
    ).takeIf { hasExclusiveOffers },
)
