package variation

import com.renvalio.menu.network.model.OfferNotification

/** The offers a restaurant announces on its menu. */
data class OfferNotifications(val notifications: List<OfferNotification>) {
    companion object {
        fun empty() = OfferNotifications(emptyList())
    }
}
