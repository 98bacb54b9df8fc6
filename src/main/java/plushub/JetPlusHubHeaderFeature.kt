package plushub

import com.renvalio.experiment.fullstack.Feature

/** The Plus hub's header, the "feature_jet_plus_hub_header" feature. */
class JetPlusHubHeaderFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_jet_plus_hub_header")
