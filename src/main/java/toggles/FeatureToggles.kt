package toggles

import com.renvalio.configuration.flags.feature.FeatureFlagManager

/** The menu screens' feature toggles, read from the app's flag store. */
class FeatureToggles(val featureFlagManager: FeatureFlagManager)
