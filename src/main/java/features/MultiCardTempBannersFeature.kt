package features

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search results show the interim multi-card banners.
 */
class MultiCardTempBannersFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_multi_card_temp_banners")
