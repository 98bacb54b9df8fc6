package menufeatures

import com.renvalio.experiment.fullstack.Feature

/** Shows the menu's categories as a grid for the restaurants that allow it. */
class GridViewForSelectedRestaurantsFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_enable_grid_view_for_selected_restaurants")
