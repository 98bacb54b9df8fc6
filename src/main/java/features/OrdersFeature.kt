package features

/** The orders screen's feature switch; the orders screen reads none of its values in the build. */
class OrdersFeature
