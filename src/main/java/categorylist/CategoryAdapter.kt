package categorylist

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import binders.ItemBinder
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.media.ImageLoader
import displaymodels.DisplayItem
import energylabel.EnergyLabelLogger
import iconography.IconographyFormatFactory
import productui.ItemProductUiModelFactory
import uifactories.ProductInBasketUiFactory

/**
 * A category page's products, one row each (drawn by the grid or the list binder as the page is
 * laid out); a category with no products shows one empty-state row that reports its tap.
 */
class CategoryAdapter(
    private val itemBinder: ItemBinder,
    private val itemProductUiModelFactory: ItemProductUiModelFactory,
    private val imageLoader: ImageLoader,
    private val imageProvider: ImageProvider,
    private val gridProductBinder: ItemBinder,
    private val listProductBinder: ItemBinder,
    private val restaurantId: String,
    private val onItemClicked: (DisplayItem, Int) -> Unit,
    private val onEmptyStateClicked: () -> Unit,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val onQuickAddClicked: (DisplayItem.Product, Int) -> Unit,
    private val productInBasketUiFactory: ProductInBasketUiFactory,
    private val isExclusiveOfferVisible: Boolean,
    private val logEnergyLabel: EnergyLabelLogger,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DisplayItem> = emptyList()
    private var isComposeVersion: Boolean = false

    /** Shows these products; the compose version draws them with the grid binder. */
    fun submit(displayItems: List<DisplayItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean) {
        items = displayItems
        isComposeVersion = isMenuItemProductComposeVersionFeatureEnabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as ComposeView
        if (items.isEmpty()) {
            view.setContent {
                Text(
                    view.resources.getString(com.renvalio.menu.R.string.menu_category_empty),
                    Modifier.fillMaxWidth().clickable(onClick = onEmptyStateClicked).padding(16.dp),
                )
            }
            return
        }
        val product = items[position] as DisplayItem.Product.Standard
        val binder = if (isComposeVersion) gridProductBinder else listProductBinder
        binder.bind(view, product.item) { onItemClicked(product, holder.bindingAdapterPosition) }
    }

    private companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_PRODUCT = 1
    }
}
