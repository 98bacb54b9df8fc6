package features

import com.renvalio.experiment.fullstack.Feature
import serpfeatures.DisablePromotedPlacementForFilteringFeature

// The search view model names some of its features by these names; they are the same features.

/** A feature flag that can be asked whether it is on. */
typealias FeatureFlagChecker = Feature

/** The text search card experiment, as the search view model's main constructor names it. */
typealias UserPreferences = TextSearchCardFeature

/** The promoted placements' filtering feature, as the second constructor names it. */
typealias DisablePromotedPlacementForFiltering = DisablePromotedPlacementForFilteringFeature
