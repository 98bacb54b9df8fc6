package app.menu2

import com.renvalio.experiment.fullstack.Feature

/** Whether the product info disclaimer shows the restaurant's phone number (its alert form). */
class PhoneNumberInProductInfoDisclaimerFeature(factory: Feature.FeatureFactory) {
    private val feature = factory.create("menu_phone_number_in_product_info_disclaimer")

    suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()
}
