/*
 * Delegates every Feature member to the factory instance built from the colophon checkout key and
 * string key.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.CheckoutFeatureKey

class ColophonFeature(
    factory: Feature.FeatureFactory
): Feature by factory.create(CheckoutFeatureKey.MENU_COLOPHON_ENABLED, "menu_colophon_enabled")  {
    companion object
}
