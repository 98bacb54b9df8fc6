package features

import com.renvalio.experiment.fullstack.Feature

/** The "feature_one_time_pass_management_card" feature: the free-delivery pass card on the rewards screen. */
class OneTimePassManagementCardFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_one_time_pass_management_card")
