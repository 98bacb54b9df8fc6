package mapping

import android.content.res.Resources
import com.privomex.rewards.R
import com.privomex.rewards.screen.RewardsData
import com.privomex.rewards.screen.RewardsSummaryModel
import rewards.tiles.TileKind
import sections.RewardsSection
import sections.RewardsTile
import tilestate.TileLoadState

/** The header stands out when it has something to show. */
fun RewardsSummaryModel.isHighlighted(): Boolean = isEnabled && badges.isNotEmpty()

/**
 * The screen's sections for the loaded rewards: the tiles of the customer's balances. Without
 * [resources] (no screen to show them) the tiles have no titles.
 */
fun RewardsData.toSections(resources: Resources?): List<RewardsSection<*>> = listOf(
    RewardsSection.Tiles(
        key = "tiles",
        position = 0,
        tiles = listOf(
            RewardsTile.AccountCredit(
                key = TileKind.AccountCredit.id,
                position = TileKind.AccountCredit.position,
                loadState = TileLoadState.Success,
                title = resources?.getString(R.string.rewards_tile_account_credit).orEmpty(),
                balance = accountCredit,
            ),
        ),
    ),
)
