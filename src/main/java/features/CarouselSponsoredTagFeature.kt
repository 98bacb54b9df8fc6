package features

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search results' carousels tag their sponsored restaurants.
 */
class CarouselSponsoredTagFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_carousel_sponsored_tag")
