package com.renvalio.experiment.fullstack

/**
 * Whether the search results warn when the address is far from the device.
 */
class LocationProximityWarningFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_location_proximity_warning")
