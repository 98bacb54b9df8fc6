/*
 * Delegates every Feature member to a factory instance built from the dine-in checkout key and
 * string key.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.CheckoutFeatureKey

class DineInFeature(factory: Feature.FeatureFactory) : Feature by factory.create(CheckoutFeatureKey.MENU_DINE_IN, "feature_menu_dine_in") {
    companion object
}
