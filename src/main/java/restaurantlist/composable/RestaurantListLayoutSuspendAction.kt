package restaurantlist.composable

import kotlinx.coroutines.CoroutineScope

/**
 * Adapts a plain suspend action to the scope-receiving function type.
 */
internal class RestaurantListLayoutSuspendAction(private val value: suspend () -> Unit) :
    suspend (CoroutineScope) -> Unit {

    // Runs the wrapped action; the scope itself is not used.
    override suspend fun invoke(scope: CoroutineScope) {
        value()
    }
}
