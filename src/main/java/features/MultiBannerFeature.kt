package features

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search results show several promotion banners at once.
 */
class MultiBannerFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_multi_banner")
