package guest

import com.renvalio.experiment.fullstack.Feature

/** Whether a guest account can be made instead of a full registration. */
class GuestRegistrationFeature(factory: Feature.FeatureFactory) {
    private val feature = factory.create("feature_guest_registration")

    val isFeatureEnabled: Boolean get() = feature.isFeatureEnabled()
}
