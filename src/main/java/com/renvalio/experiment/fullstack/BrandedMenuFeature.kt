/*
 * Exposes the "branded_menu_experience_enabled" flag and delegates every Feature member to the
 * instance the factory creates.
 */
package com.renvalio.experiment.fullstack

class BrandedMenuFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.create("branded_menu_experience_enabled") {
    companion object
}
