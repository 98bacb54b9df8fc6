package menufeatures

import com.renvalio.experiment.fullstack.Feature

/** Shows the percent offer's progress bar on the menu's basket tray. */
class MenuOffersProgressBarFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_offers_progress_bar")
