/*
 * Builds its Feature from a CheckoutFeatureKey entry and a string key; team is not overridden, so
 * it comes from the delegate.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.CheckoutFeatureKey

class MenuMultiLanguageFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(CheckoutFeatureKey.MENU_MULTI_LANGUAGE, MENU_MULTI_LANGUAGE_KEY) {
    companion object {
        private const val MENU_MULTI_LANGUAGE_KEY = "menu_multi_language"
    }
}
