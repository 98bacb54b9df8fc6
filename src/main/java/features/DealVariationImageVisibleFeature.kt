package features

import com.renvalio.experiment.fullstack.Feature

/** Shows the dish images on the deal variations' rows of the item selector. */
class DealVariationImageVisibleFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_selector_deal_variation_image_visible")
