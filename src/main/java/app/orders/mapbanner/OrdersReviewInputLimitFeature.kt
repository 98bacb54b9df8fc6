package app.orders.mapbanner

import com.renvalio.experiment.fullstack.Feature

/** The review form's comment length limit, under "orders_review_input_limit". */
class OrdersReviewInputLimitFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("orders_review_input_limit")
