/*
 * Binds a category's items into a RecyclerView, each row a ComposeView whose content is set at
 * bind time. submit swaps the whole list and redraws it. The adapter reports one empty-state row
 * for an empty list and one row per item otherwise. Product rows go to the grid or the list
 * binder, chosen by the layout manager seen at attach time.
 */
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
import binders.GridProductBinder
import binders.ItemBinder
import binders.ListProductBinder
import androidx.recyclerview.widget.GridLayoutManager
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.media.ImageLoader
import displaymodels.DisplayItem
import energylabel.EnergyLabelLogger
import iconography.IconographyFormatFactory
import productui.ItemProductUiModelFactory
import uifactories.ProductInBasketUiFactory

/**
 * A category page's products, a cell each in a grid or a row each in a list (as the page lays its
 * list out), with their add buttons (quick add); a category with no products shows one empty-state
 * row that reports its tap.
 */
class CategoryAdapter(
    private val itemBinder: ItemBinder,
    private val itemProductUiModelFactory: ItemProductUiModelFactory,
    private val imageLoader: ImageLoader,
    private val imageProvider: ImageProvider,
    private val gridProductBinder: GridProductBinder,
    private val listProductBinder: ListProductBinder,
    private val restaurantId: String,
    private val onItemClicked: (DisplayItem, Int) -> Unit,
    private val onEmptyStateClicked: () -> Unit,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val onQuickAddClicked: (DisplayItem.Product, Int) -> Unit,
    private val productInBasketUiFactory: ProductInBasketUiFactory,
    private val isExclusiveOfferVisible: Boolean,
    private val logEnergyLabel: EnergyLabelLogger,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole by submit; when empty, the adapter shows its single empty-state row.
     */
    private var items: List<DisplayItem> = emptyList()
    private var isGrid: Boolean = false

    /** Shows these products (both versions of the product rows are drawn alike here). */
    fun submit(displayItems: List<DisplayItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean) {
        items = displayItems
        // Both the count and the view types can change, for example from 0 items (1 empty row) to
        // 3 products (3 rows), so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // GridLayoutManager extends LinearLayoutManager, so only this type test tells a grid from
        // a list; it is read once, at attach.
        isGrid = recyclerView.layoutManager is GridLayoutManager
    }

    /**
     * 0 items still give 1 row for the empty state, and 4 items give 4 rows.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_PRODUCT

    /**
     * Both view types share one bare ComposeView holder, since what it shows is decided at bind
     * time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as ComposeView
        if (items.isEmpty()) {
            // setContent replaces any earlier composition, so a holder recycled from a product row
            // shows only the empty text.
            view.setContent {
                Text(
                    view.resources.getString(com.renvalio.menu.R.string.menu_category_empty),
                    Modifier.fillMaxWidth().clickable(onClick = onEmptyStateClicked).padding(16.dp),
                )
            }
            return
        }
        val product = items[position] as DisplayItem.Product.Standard
        // The position is read when the click happens, so a row that has moved since binding
        // reports its current place, or NO_POSITION once removed.
        val onClick = { onItemClicked(product, holder.bindingAdapterPosition) }
        val onAdd = { onQuickAddClicked(product, holder.bindingAdapterPosition) }
        if (isGrid) gridProductBinder.bind(view, product.item, onClick, onAdd) else listProductBinder.bind(view, product.item, onClick, onAdd)
    }

    private companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_PRODUCT = 1
    }
}
