package eta

import com.renvalio.experiment.fullstack.Feature

/** An order's details count the minutes to its due time down (on), or work them out on each change (off). */
class EtaCountdownFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_eta_countdown")
