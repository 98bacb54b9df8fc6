package com.renvalio.experiment.fullstack

import brand.PageType

/**
 * Suppression of unconsented JWT interception on the search results page, keyed by
 * PageType.SERP like the menu and basket features.
 */
class SuppressUnconsentedJwtSerpFeature(factory: Feature.FeatureFactory) : Feature by factory.create(PageType.SERP.key)
