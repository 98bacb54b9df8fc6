package app.menu2

import com.renvalio.experiment.fullstack.Feature

/** The menu asks for the set of restaurants allowed the grid view (the allow set) when this is on. */
class MenuEnableAllowedRestaurantsFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_enable_allowed_restaurants")
