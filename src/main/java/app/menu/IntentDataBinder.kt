/*
 * Reads boolean extras from the launching Intent and shows at most one matching banner or menu
 * mode.
 */
package app.menu

import android.content.Intent

class IntentDataBinder {

    fun bindIntent(intent: Intent?, view: MenuView) {
        intent?.extras?.let { data ->
            when {
                data.getBoolean("from_reorder") -> view.showReorderBanner()

                data.getBoolean("from_reorder_location_error") ->
                    view.showReorderLocationError(data.getString("restaurant_name").orEmpty())

                data.getBoolean("from_group_order") -> view.showGroupOrderBanner()
                data.getBoolean("Dispatcher.DeepLink") || data.getBoolean("from_serp") ||
                        data.getBoolean("from_order") || data.getBoolean("from_abf") -> view.showDeepLinkedMenu()
            }
        }
    }

}
