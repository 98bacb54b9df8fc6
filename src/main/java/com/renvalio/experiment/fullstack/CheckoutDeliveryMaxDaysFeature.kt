/*
 * Builds the Feature for the checkout_delivery_options_dynamic_max_days_value key through the
 * factory and forwards every Feature member to it except team.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.Team

internal class CheckoutDeliveryMaxDaysFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(CHECKOUT_DELIVERY_OPTIONS_DYNAMIC_MAX_DAYS_VALUE_KEY) {
    override val team: Team
        get() = Team.VISIBILITY

    companion object {
        private const val CHECKOUT_DELIVERY_OPTIONS_DYNAMIC_MAX_DAYS_VALUE_KEY = "checkout_delivery_options_dynamic_max_days_value"
    }
}
