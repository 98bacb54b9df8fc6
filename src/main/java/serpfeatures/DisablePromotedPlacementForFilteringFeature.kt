package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether a filtered search leaves out the promoted placements.
 */
class DisablePromotedPlacementForFilteringFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_disable_promoted_placement_for_filtering")
