package com.renvalio.location.mapvalidation

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether map validation shows its newer screen (MapValidationActivityV2) in place of
 * MapValidationActivity's; off unless the experiment turns it on.
 */
class MapValidationFeature(factory: Feature.FeatureFactory) : Feature by factory.create("map_validation_v2")
