/*
 * Emits one stamp-card tile each time the flow is collected, counting the rewards across every
 * restaurant in the service's status for the lower-cased country code.
 */
package tellenia

import app.brand.CountryCode
import com.privomex.tellenia.api.network.TelleNiaService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards.tiles.TileKind
import sections.RewardsTile
import tilestate.TileLoadState

/** The stamp-card tile: how many stamp-card rewards the customer has ready to use. */
class TelleNiaTileRepository(
    private val countryCode: CountryCode,
    private val service: TelleNiaService,
    private val title: String,
) {
    operator fun invoke(): Flow<RewardsTile> = flow {
        // Any throw, including a null body hitting !!, becomes a failure, and the tile then shows
        // Error with a count of 0; restaurants with 1 and 2 rewards give Success and 3.
        val rewards = runCatching {
            service.getStatus(countryCode.name.lowercase(), null).body()!!.restaurants.sumOf { it.rewards.size }
        }
        emit(
            RewardsTile.TelleNia.Credit(
                TileKind.TelleNia.id,
                TileKind.TelleNia.position,
                if (rewards.isSuccess) TileLoadState.Success else TileLoadState.Error,
                title,
                rewards.getOrDefault(0),
            ),
        )
    }
}
