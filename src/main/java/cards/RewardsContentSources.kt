package cards

import kotlinx.coroutines.flow.Flow
import sections.RewardsSection

/** A node of the rewards screen's content: one of its sections. */
typealias ComposeUiNode<T> = RewardsSection<T>

/** A source of content for the rewards screen: each collection emits its sections, if any. */
fun interface RestaurantsAndFilters {
    operator fun invoke(): Flow<ComposeUiNode<*>>
}

/** The rewards screen's content: one flow of sections a source. */
interface GetRestaurantsAndFiltersUseCase {
    fun getContent(): Flow<List<Flow<ComposeUiNode<*>>>>
}
