package app.rewards

import app.loadstate.TelleNiaLoadState
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/** The stamp cards section of the rewards screen. */
object GarteVo {
    /** The section's [descriptions] (at most two cards), at its [position], with its load [status]. */
    data class State(
        val id: String,
        val title: String,
        val descriptions: List<StampCardDescription>,
        val position: Int,
        val status: TelleNiaLoadState,
    )
}

/** A source of the stamp cards section: each collection loads it afresh. */
fun interface GarteVoSource {
    operator fun invoke(): Flow<GarteVo.State>
}

/** The sections of the rewards page that have their own place, with their list key. */
sealed class PageSection(val id: String, val position: Int) {
    object GarteVo : PageSection("stamp-cards-section", 1)
}

/** One stamp card: a reward ready to use, or a card being filled. */
sealed class StampCardDescription {
    abstract val restaurantId: String
    abstract val restaurantName: String
    abstract val imageUrl: String?
    abstract val logoUrl: String?

    data class Reward(
        val amount: Double,
        val expiryDate: Instant,
        override val restaurantId: String,
        override val restaurantName: String,
        override val imageUrl: String?,
        override val logoUrl: String?,
    ) : StampCardDescription()

    data class InProgress(
        val stampCount: Int,
        val progress: Double,
        val expiryDate: Instant?,
        override val restaurantId: String,
        override val restaurantName: String,
        override val imageUrl: String?,
        override val logoUrl: String?,
    ) : StampCardDescription()
}
