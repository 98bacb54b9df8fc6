package app.menu2

import com.renvalio.experiment.fullstack.Feature

/**
 * When on, the basket's cross-sell is shown in its own sheet instead of inline in the basket.
 * Built from the key alone; no country configuration goes to the factory.
 */
class MenuBasketCrossSellSheetFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_basket_cross_sell_sheet")
