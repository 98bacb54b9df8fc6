package features

import com.renvalio.experiment.fullstack.Feature

/** Whether a dish carousel's dishes show their offer messages. */
class MenuHighlightsOfferMessageFeature(factory: Feature.FeatureFactory) : Feature by factory.create("menu_highlights_offer_message")
