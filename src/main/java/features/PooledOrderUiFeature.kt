package features

import com.renvalio.experiment.fullstack.Feature

/** An order that shares its courier with others says so (which order the courier takes first). */
class PooledOrderUiFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_pooled_order_ui")
