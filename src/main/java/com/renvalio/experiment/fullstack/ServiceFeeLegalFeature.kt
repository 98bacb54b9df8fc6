package com.renvalio.experiment.fullstack

/** Whether the service fee shows its legal notice (and the menu header its legal link), by the feature "service_fee_legal_enabled". */
class ServiceFeeLegalFeature(factory: Feature.FeatureFactory) {

    private val feature = factory.create("service_fee_legal_enabled")

    val isFeatureEnabled: Boolean get() = feature.isFeatureEnabled()
}
