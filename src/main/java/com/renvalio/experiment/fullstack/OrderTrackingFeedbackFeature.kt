package com.renvalio.experiment.fullstack

/** Whether an order's map offers the button to report a map issue. */
class OrderTrackingFeedbackFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("orders_tracking_map_feedback")
