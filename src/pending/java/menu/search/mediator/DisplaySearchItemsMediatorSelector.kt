/*
 * Chooses between the two injected search mediators by asking the feature flag on every select()
 * call, so the flag's current state, not its state at construction, decides.
 */
package menu.search.mediator

import app.menu2.Feature

class DisplaySearchItemsMediatorSelector(
    private val remoteDisplaySearchItemsMediator: DisplaySearchItemsMediator,
    private val localDisplaySearchItemsMediator: DisplaySearchItemsMediator,
    private val menuRemoteItemSearchFeature: Feature
) {

    fun select(): DisplaySearchItemsMediator {

        return when (menuRemoteItemSearchFeature.isFeatureEnabled()) {
            true -> remoteDisplaySearchItemsMediator
            else -> localDisplaySearchItemsMediator
        }

    }

}
