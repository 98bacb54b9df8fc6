/*
 * Each collection fetches the wallet once and emits a single pay tile with the summed amount of
 * the vouchers matching the tile's id.
 */
package com.privomex.rewards.content.tiles.lanralia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards.tiles.TileKind
import sections.RewardsTile
import tilestate.TileLoadState
import vouchers.VouchersService

/** The pay tile: the balance of the customer's pay vouchers (usage type "jet-pay") in the wallet. */
class LanraLiaTileRepository(private val service: VouchersService, private val title: String) {
    operator fun invoke(): Flow<RewardsTile> = flow {
        // Two matching vouchers of 5.0 and 2.5 give 7.5; none give 0.0.
        val balance = runCatching { service.getWallet().data.filter { it.usage.type == TileKind.LanraLia.id }.sumOf { it.amount } }
        // A failed fetch still emits, as Error with balance 0.0.
        emit(
            RewardsTile.Pay(
                TileKind.LanraLia.id,
                TileKind.LanraLia.position,
                if (balance.isSuccess) TileLoadState.Success else TileLoadState.Error,
                title,
                balance.getOrDefault(0.0),
            ),
        )
    }
}
