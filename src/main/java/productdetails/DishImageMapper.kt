/*
 * Builds the header dish image from the first item image whose provider matches the accepted
 * value, pairing its URL with the enabled flag from the aspect-ratio configuration, or returns
 * null when no image matches.
 */
package productdetails

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import app.brand.DishImageAspectRatioConfiguration

class DishImageMapper(
    private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration
) {
    fun mapDishImage(
        item: DisplayItemSelectorItem
    ): ProductDetailsHeaderModel.DishImageModel? {
        // Read from the configuration on each call, not stored.
        val imageEnabled = dishImageAspectRatioConfiguration.get()
        // Only images from the Cloudinaryv2 provider are shown
        val image = item.images.firstOrNull { it.provider == "Cloudinaryv2" }
        return image?.let {
            ProductDetailsHeaderModel.DishImageModel(
                url = it.url,
                imageEnabled = imageEnabled
            )
        }
    }
}
