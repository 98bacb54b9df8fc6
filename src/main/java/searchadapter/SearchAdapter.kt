package searchadapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.basket.MenuItem2
import binders.GridProductBinder
import binders.ItemBinder
import binders.ListProductBinder
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.media.ImageLoader
import energylabel.EnergyLabelLogger
import iconography.IconographyFormatFactory
import menumodel.DisplaySearchItem
import productui.ItemProductUiModelFactory
import uifactories.ProductInBasketUiFactory

/** One row of the menu search's results: an item of the menu. */
data class SearchAdapterItem(val item: MenuItem2)

/** The search's rows for the items found, in their order. */
fun toSearchAdapterItems(displayItems: List<DisplaySearchItem>): List<SearchAdapterItem> =
    displayItems.filterIsInstance<MenuItem2>().map(::SearchAdapterItem)

/**
 * The menu search's results. An item is drawn as a product cell or row (grid or list layout) when
 * the compose product cards are on, as an item card otherwise. A tap on an item that can be
 * ordered opens it ([onItemClicked]), on one that can't reports it ([onUnavailableItemClicked]);
 * a product's add button calls [onItemButtonClicked] with its position.
 */
class SearchAdapter(
    private val itemBinder: ItemBinder,
    private val imageLoader: ImageLoader,
    private val imageProvider: DishImageProvider,
    private val gridProductBinder: GridProductBinder,
    private val listProductBinder: ListProductBinder,
    private val restaurantId: String,
    private val onItemClicked: (MenuItem2, Int) -> Unit,
    private val onUnavailableItemClicked: () -> Unit,
    private val showGridLayout: Boolean,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val onItemButtonClicked: (MenuItem2, Int) -> Unit,
    private val productInBasketUiFactory: ProductInBasketUiFactory,
    private val itemProductUiModelFactory: ItemProductUiModelFactory,
    private val logEnergyLabel: EnergyLabelLogger,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<SearchAdapterItem>()
    private var isProductComposeVersion = false

    fun submitItems(models: List<SearchAdapterItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean) {
        isProductComposeVersion = isMenuItemProductComposeVersionFeatureEnabled
        items.clear()
        items.addAll(models)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as ComposeView
        val item = items[position].item
        val onClick = {
            if (item.isOffline) onUnavailableItemClicked() else onItemClicked(item, holder.bindingAdapterPosition)
        }
        val onButtonClick = { onItemButtonClicked(item, holder.bindingAdapterPosition) }
        when {
            !isProductComposeVersion -> itemBinder.bind(view, item, onClick)
            showGridLayout -> gridProductBinder.bind(view, item, onClick, onButtonClick)
            else -> listProductBinder.bind(view, item, onClick, onButtonClick)
        }
    }
}
