package jetpayfeature

import com.renvalio.experiment.fullstack.Feature

/** The "feature_rewards_jet_pay_tile" feature: whether the rewards screen shows the pay tile. */
class LanraLiaTileFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_rewards_jet_pay_tile")
