package toprank

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search ranks restaurants with the unified top rank.
 */
class UnifiedTopRankFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_unified_top_rank")
