/*
 * Turns the temporarily offline service type into the event the menu shows: delivery or collection
 * offline give isOffline true with that service's message, while ALL_SERVICES and NO_SERVICES give
 * isOffline false with a message built from empty text.
 */
package menu

import app.basket.event.ServiceTypeTempOfflineEvent
import basket.ServiceType3
import resources2.MenuStrings
import text.LocalizedText

fun toServiceOfflineState(serviceTypeOffline: ServiceType3): ServiceTypeTempOfflineEvent {
    // There is no else branch, so a new ServiceType3 value must be mapped here for this to
    // compile.
    return when (serviceTypeOffline) {
        ServiceType3.DELIVERY -> {
            ServiceTypeTempOfflineEvent(
                isOffline = true,
                message = LocalizedText.fromResource(MenuStrings.menu_delivery_service_offline
            ))
        }
        ServiceType3.COLLECTION -> {
            ServiceTypeTempOfflineEvent(
                isOffline = true,
                message = LocalizedText.fromResource(MenuStrings.menu_collection_service_offline))
        }
        ServiceType3.ALL_SERVICES, ServiceType3.NO_SERVICES ->
            ServiceTypeTempOfflineEvent(
                isOffline = false,
                message = LocalizedText.fromText(""))
    }
}
