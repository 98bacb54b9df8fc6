/*
 * Wraps a Feature built by the factory from a checkout key plus a string.
 */
package app.menu2

import app.featureflags.CheckoutFeatureKey
import com.renvalio.experiment.fullstack.Feature

class StampCardDiscountToggleFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(CheckoutFeatureKey.STAMP_CARD_DISCOUNT_TOGGLE, "feature_stampcard_discount_toggle") {
    companion object
}
