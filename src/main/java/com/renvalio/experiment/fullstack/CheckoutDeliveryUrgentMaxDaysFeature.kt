/*
 * Creates the Feature for the urgent delivery max-days key through the factory and forwards every
 * Feature member to it except team.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.Team

internal class CheckoutDeliveryUrgentMaxDaysFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(CHECKOUT_DELIVERY_OPTIONS_DYNAMIC_URGENT_MAX_DAYS_VALUE_KEY) {
    /**
     * Fixed owner, returned on each read instead of the delegate's value.
     */
    override val team: Team
        get() = Team.VISIBILITY

    companion object {
        private const val CHECKOUT_DELIVERY_OPTIONS_DYNAMIC_URGENT_MAX_DAYS_VALUE_KEY = "checkout_delivery_options_dynamic_urgent_max_days_value"
    }
}
