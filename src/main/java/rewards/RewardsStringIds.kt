/*
 * Exposes two rewards string resource ids by name.
 */
package rewards

import com.renvalio.app.R

object RewardsStringIds {
    val rewards_shared_rewards: Int = R.string.rewards_shared_rewards
    val rewards_shared_jet_plus_long: Int = R.string.rewards_shared_jet_plus_long
}
