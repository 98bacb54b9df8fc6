package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search results show the promotion banners as a carousel.
 */
class CarouselBannerFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_carousel_banner")
