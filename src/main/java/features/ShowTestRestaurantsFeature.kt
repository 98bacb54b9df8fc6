package features

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search results include the test restaurants.
 */
class ShowTestRestaurantsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_show_test_restaurants")
