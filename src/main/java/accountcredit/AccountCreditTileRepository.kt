/*
 * Builds the rewards account-credit tile as a cold flow. Each collection fetches the wallet once,
 * sums its account-credit vouchers and emits exactly one tile.
 */
package accountcredit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards.tiles.TileKind
import sections.RewardsTile
import tilestate.TileLoadState
import vouchers.VouchersService

/** The account credit tile: the sum of the account-credit vouchers in the customer's wallet. */
class AccountCreditTileRepository(private val service: VouchersService, private val title: String) {
    operator fun invoke(): Flow<RewardsTile> = flow {
        // Any failure in the fetch or the sum gives an Error tile with 0.0 as its amount. A wallet
        // with no matching vouchers gives a Success tile with 0.0.
        val credit = runCatching { service.getWallet().data.filter { it.usage.type == TileKind.AccountCredit.id }.sumOf { it.amount } }
        emit(
            RewardsTile.AccountCredit(
                TileKind.AccountCredit.id,
                TileKind.AccountCredit.position,
                if (credit.isSuccess) TileLoadState.Success else TileLoadState.Error,
                title,
                credit.getOrDefault(0.0),
            ),
        )
    }
}
