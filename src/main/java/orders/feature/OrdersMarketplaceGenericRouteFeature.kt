package orders.feature

import com.renvalio.experiment.fullstack.Feature

/** Whether an order the restaurant delivers itself (no live tracking) shows a generic route on its map. */
class OrdersMarketplaceGenericRouteFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("orders_marketplace_generic_route")
