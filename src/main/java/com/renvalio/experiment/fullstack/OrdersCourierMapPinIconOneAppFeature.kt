/*
 * Legacy-keyed feature built through the deprecated create overload, with no country configuration
 * and the default team.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.CheckoutFeatureKey

class OrdersCourierMapPinIconOneAppFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.create(CheckoutFeatureKey.ORDERS_COURIER_MAP_PIN_ICON_ONE_APP, "feature_orders_courier_map_pin_icon_one_app") {
    companion object
}
