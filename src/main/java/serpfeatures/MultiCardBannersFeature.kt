package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the promotion banners are shown as several cards.
 */
class MultiCardBannersFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_multi_card_banners")
