/*
 * Builds the Feature for the checkout_membership_dynamic_modal_enabled key through the factory,
 * forwarding all Feature members except team, which is fixed here.
 */
package com.renvalio.experiment.fullstack

import app.featureflags.Team

internal class CheckoutMembershipDynamicModalFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(CHECKOUT_DYNAMIC_MEMBERSHIP_MODAL_KEY) {
    override val team: Team
        get() = Team.VISIBILITY

    companion object {
        private const val CHECKOUT_DYNAMIC_MEMBERSHIP_MODAL_KEY = "checkout_membership_dynamic_modal_enabled"
    }
}
