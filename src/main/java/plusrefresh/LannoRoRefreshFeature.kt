package plusrefresh

import com.renvalio.experiment.fullstack.Feature

/** After an order is confirmed, the customer's LannoRo membership is read again (on) or left as it was (off). */
class LannoRoRefreshFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_lannoro_refresh")
