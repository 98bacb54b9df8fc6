package features

import com.renvalio.experiment.fullstack.Feature

/** Shows "Order again" on finished (and expired) orders. */
class AlwaysDisplayOrderAgainFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_always_display_order_again")
