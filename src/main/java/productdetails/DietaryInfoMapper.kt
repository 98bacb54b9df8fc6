package productdetails

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItem.ProductDetailsModels.DietaryInfoModel as DietaryInfo
import com.renvalio.menu.model.mapper.MenuRowType
import com.renvalio.menu.ui.widget.Labels
import productinfo.state.ProductInfoState

class DietaryInfoMapper {
    /**
     * Returns null only when every label is dietary and product info is not loaded; otherwise the
     * row carries all labels, not only dietary ones.
     */
    fun map(item: DisplayItemSelectorItem): DietaryInfo? {
        // Nothing to show when there are only dietary labels (or none) and no loaded product info
        val hasDietaryLabel = item.labels.all { it is Labels.LabelType.Dietary }
        if (hasDietaryLabel && item.displayProductInfo !is ProductInfoState.Loaded) {
            return null
        }

        return DietaryInfo(
            labels = item.labels,
            displayProductInfo = item.displayProductInfo,
            stableId = MenuRowType.DietaryInfo.stableId
        )
    }
}
