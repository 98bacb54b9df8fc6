/*
 * Binds one Intent to a suspending no-argument function, so every invocation passes that same
 * Intent to the address autocomplete result handler.
 */
package restaurantlist.composable

import android.content.Intent
import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class IntentHandlerLambda(
    val receiver: RestaurantListScreenInputProcessor,
    val intent: Intent,
) : suspend () -> Unit by object : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onAddressAutocompleteActivityResult(intent)
    }
}
