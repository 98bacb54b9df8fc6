package com.renvalio.experiment.fullstack

/**
 * Whether a location deep link is resolved by its full location slug.
 */
class LocationDeepLinksUseFullLocationSlugFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_location_deep_links_use_full_location_slug")
