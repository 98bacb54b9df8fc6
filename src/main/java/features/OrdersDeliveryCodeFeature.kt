package features

import com.renvalio.experiment.fullstack.Feature

/** An order's details show the code the customer gives the courier. */
class OrdersDeliveryCodeFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_delivery_code")
