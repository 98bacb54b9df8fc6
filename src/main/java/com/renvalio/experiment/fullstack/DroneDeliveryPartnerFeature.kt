package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.courier.CourierPartnerSeoName

/**
 * The drone delivery partners: which restaurants (by SEO name) a courier partner delivers for,
 * held as a comma-separated list in the feature's "partners" value.
 */
class DroneDeliveryPartnerFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("feature_drone_delivery_partners") {

    suspend fun fetchCourierPartnerSeoNames(): List<CourierPartnerSeoName> =
        getFeatureStringSafe(PARTNERS).orEmpty()
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map(::CourierPartnerSeoName)

    /** Whether a drone partner delivers for the restaurant with this SEO name (only while the feature is on). */
    suspend fun isEnabledForRestaurant(restaurantSeoName: String): Boolean =
        isFeatureEnabledSafe() && fetchCourierPartnerSeoNames().any { it.value == restaurantSeoName }

    private companion object {
        const val PARTNERS = "partners"
    }
}

/** The same feature, under the name the search view model's second constructor gives it. */
typealias DroneDeliveryPartnersFeature = DroneDeliveryPartnerFeature
