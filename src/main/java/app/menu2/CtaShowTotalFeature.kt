package app.menu2

import com.renvalio.experiment.fullstack.Feature

/** The basket tray's button shows the basket's total, rather than its subtotal, once it is complete. */
class CtaShowTotalFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_basket_cta_show_total")
