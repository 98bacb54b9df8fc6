package menufeatures

import com.renvalio.experiment.fullstack.Feature

/** Whether the menu asks the server for its dish carousels (recommended dishes). */
class MenuDishShowcaseApiFeature(factory: Feature.FeatureFactory) : Feature by factory.create("menu_dish_showcase_api")
