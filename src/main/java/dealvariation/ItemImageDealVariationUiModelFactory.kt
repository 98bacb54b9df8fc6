package dealvariation

import app.basket.DisplayItem
import com.renvalio.imageprovider.DishImageRequest
import money.MoneyFormatter
import uimodel.ItemUiModel

/**
 * Builds the row of a deal dish shown with its image: the extra price ("+£1.00", none when free),
 * the dish's first image at [IMAGE_SIZE_PX], and taps that hand the item to the listeners.
 */
class ItemImageDealVariationUiModelFactory(private val moneyFormatter: MoneyFormatter) {

    fun create(
        item: DisplayItem.DealVariationItem,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ): ItemUiModel = ItemUiModel(
        id = item.id,
        name = item.name,
        price = item.additionalPrice.takeIf { it > 0.0 }?.let { "+" + moneyFormatter.format(it) },
        isSelected = item.isSelected,
        isEnabled = item.isSelectable && !item.isOffline,
        imageRequest = item.images.firstOrNull()?.let {
            DishImageRequest(item.restaurantId, item.id, IMAGE_SIZE_PX, IMAGE_SIZE_PX, it.url)
        },
        onClick = { clickListener(item) },
        onMoreInfoClick = { moreInfoClickListener(item) },
    )

    private companion object {
        const val IMAGE_SIZE_PX = 256
    }
}
