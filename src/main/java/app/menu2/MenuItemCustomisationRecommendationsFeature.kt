package app.menu2

import com.renvalio.experiment.fullstack.Feature

/** Offers the customer's saved customisations of an item in the item selector. */
class MenuItemCustomisationRecommendationsFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_item_customisation_recommendations")
