package com.renvalio.experiment.fullstack

/**
 * Whether an order's updates show in a persistent (live) notification.
 */
class PersistentOrderUpdatesNotificationFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("feature_persistent_order_updates_notification")
