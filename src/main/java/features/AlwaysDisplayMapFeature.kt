package features

import com.renvalio.experiment.fullstack.Feature

/** Shows an order's map whatever its status. */
class AlwaysDisplayMapFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_always_display_map")
