package app.menu2

import com.renvalio.experiment.fullstack.Feature

/** Whether a menu's item actions go ahead (a preorder) rather than being stopped by its opening times. */
class MenuPreorderFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_preorder_present_dialog")
