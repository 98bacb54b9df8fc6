package features

import com.renvalio.experiment.fullstack.Feature

/** Shows the review button on reviewable orders. */
class OrderHistoryReviewButtonFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_history_review_button")
