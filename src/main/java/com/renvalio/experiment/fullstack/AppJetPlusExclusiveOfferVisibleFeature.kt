package com.renvalio.experiment.fullstack

/** Marks offers exclusive to Jet+ members as such. */
class AppJetPlusExclusiveOfferVisibleFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("app_jet_plus_exclusive_offer_visible")
