/*
 * Groups restaurant-level values, such as rating, delivery details and a conversation id, shown
 * alongside the menu.
 */
package app.basket

import app.menu.ServiceType3

data class DisplayMenuOverride(
    val tempOffline: ServiceType3,
    val ratingAverage: Float,
    val ratingCount: Long,
    val tag: ItemListener?,
    val deliveryAdjustment: DeliveryAdjustment,
    val deliveryInfo: CarouselSubtitle,
    val dynamicServiceFee: DynamicServiceFee,
    val conversationId: String
)
