package app.menu2

import com.renvalio.experiment.fullstack.Feature

/**
 * When on, the item selector opens a product without options as its product details (header with
 * price, deposit and energy label, dietary info, energy label section, disclaimer) on the
 * storefronts that have them. Built from the key alone.
 */
class ProductDetailsFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_product_details_in_item_selector")
