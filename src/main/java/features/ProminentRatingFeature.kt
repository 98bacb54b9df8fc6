package features

import com.renvalio.experiment.fullstack.Feature

/** Shows an order's rating in the prominent style. */
class ProminentRatingFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_prominent_rating")
