package solmelix

import com.renvalio.experiment.fullstack.Feature

/**
 * The informative log-in (a note on why to sign in above the sign-in), and its condensed and
 * extended forms.
 */
class SolmeLixFeatures(factory: () -> Feature.FeatureFactory) {
    private val informative = factory().create("feature_informative_login")
    private val condensed = factory().create("feature_informative_login_condensed")
    private val extended = factory().create("feature_informative_login_extended")

    val isSolmeLixEnabled: Boolean get() = informative.isFeatureEnabled()
    val isCondensedFlowEnabled: Boolean get() = condensed.isFeatureEnabled()
    val isExtendedFlowEnabled: Boolean get() = extended.isFeatureEnabled()
}
