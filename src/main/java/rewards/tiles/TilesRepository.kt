/*
 * Builds one tile group from up to three tile repositories, each gated by its own feature check,
 * and offers it as a flow. The TelleNia tile is included only while garteVoFeature is disabled,
 * the account-credit tile when either voucher flag is on, and the LanraLia tile when its feature
 * is enabled. When none qualify, the flow completes without emitting anything.
 */
package rewards.tiles

import accountcredit.AccountCreditTileRepository
import app.featureflags.CheckoutFeatureKey
import com.privomex.rewards.content.tiles.lanralia.LanraLiaTileRepository
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.TelleniaFeature
import jetpayfeature.LanraLiaTileFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tellenia.TelleNiaTileRepository
import tilemodel.TileGroupType
import tilemodel.TilesSource
import tilemodel.TilesUpdate

class TilesRepository(
    private val telleNiaTileRepository: TelleNiaTileRepository,
    private val accountCreditTileRepository: AccountCreditTileRepository,
    private val lanraLiaTileRepository: LanraLiaTileRepository,
    private val featureFlagManager: FeatureFlagManager,
    private val lanraLiaTileFeature: LanraLiaTileFeature,
    private val garteVoFeature: TelleniaFeature
) : TilesSource {

    /**
     * Either voucher flag alone is enough to show the account-credit tile.
     */
    private fun isPaycodesOrGiftcardsEnabled(featureFlagManager: FeatureFlagManager): Boolean {
        return featureFlagManager.isEnabled(CheckoutFeatureKey.REWARDS_VOUCHERS_PAYCODES) ||
            featureFlagManager.isEnabled(CheckoutFeatureKey.REWARDS_VOUCHERS_GIFTCARDS)
    }

    /**
     * The feature checks run inside the flow builder, so they are evaluated each time the flow is
     * collected, not when invoke is called.
     */
    override fun invoke(): Flow<TilesUpdate<*>> = flow {
        // A tile's flow is only requested when its feature check allows it
        val tiles = listOfNotNull(
            (telleNiaTileRepository::invoke).takeIf { !garteVoFeature.isFeatureEnabledSafe() }?.invoke(),
            (accountCreditTileRepository::invoke).takeIf { isPaycodesOrGiftcardsEnabled(featureFlagManager) }?.invoke(),
            (lanraLiaTileRepository::invoke).takeIf { lanraLiaTileFeature.isFeatureEnabledSafe() }?.invoke()
        ).ifEmpty { null }

        // ifEmpty turns an empty list into null, so a group with zero tiles is never emitted.
        if (tiles != null) {
            emit(TilesUpdate.TileGroup(TileGroupType.TileGroup.id, tiles, TileGroupType.TileGroup.position))
        }
    }
}
