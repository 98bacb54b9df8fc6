package com.renvalio.experiment.fullstack

/** The Plus membership management, the "feature_plus_management" feature. */
class LannoRoManagementFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_plus_management")
