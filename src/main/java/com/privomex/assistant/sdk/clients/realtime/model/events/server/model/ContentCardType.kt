/*
 * Lists the kinds of content card a realtime server event can carry. Encoding and decoding go
 * through the DeviceChecker serializer instead of the enum serializer the plugin would generate.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable
import t9.DeviceChecker

@Serializable(with = DeviceChecker::class)
enum class ContentCardType {
    Generic,
    PartnerMenu,
    CatalogCategories,
    ProductOptions,
    OrderSummary,
    PartnerRecommendations,
    PartnerHygiene,
    PartnerItemRecommendations,
    PartnerItemRecommendation,
    PartnerDriveDistance,
    PartnerOpeningTimes,
    NutritionFacts,
    BasketItemsAdded,
    BasketItems,
    BasketItemsRemoved,
    ConfigureItem,
    ;
}
