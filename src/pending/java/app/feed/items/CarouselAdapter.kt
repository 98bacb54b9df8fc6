/*
 * Shows a row of showcase menu items, or a fixed set of shimmer placeholders while data loads.
 * While the placeholder flag is set, the count and view type ignore the submitted list, so every
 * row is a placeholder. submitItems clears the flag and hands the list to ListAdapter diffing with
 * CarouselDiffCallback. Real rows are bound by the showcase item binder, which also receives the
 * click and add-to-basket callbacks.
 */
package app.feed.items

import iconography.IconographyFormatFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.MenuItem2.ShowcaseItem
import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem
import app.menu.header.ShowcaseItemBinder
import com.renvalio.analytics.carousel.CarouselTracker
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import com.renvalio.menu.ui.adapter.viewholder.ShowcaseItemViewHolder
import menu.R

/**
 * showPlaceHolderItems starts from the constructor argument; passing true opens the carousel in
 * its loading state.
 */
internal class CarouselAdapter(
    private val showcaseItemBinder: ShowcaseItemBinder,
    private val imageLoader: ImageLoader,
    private val carouselTracker: CarouselTracker,
    private var showPlaceHolderItems: Boolean = false,
    private val clickListener: (MenuShowcaseItem, Int) -> Unit,
    private val addToBasketListener: (ShowcaseItem, Int) -> Unit,
    private val iconographyFormatFactory: IconographyFormatFactory,
) : ListAdapter<MenuShowcaseItem, RecyclerView.ViewHolder>(CarouselDiffCallback()) {

    /**
     * Returns 8 while placeholders show, whatever list has been submitted; otherwise it returns
     * the size of the submitted list.
     */
    override fun getItemCount(): Int {
        return when {
            showPlaceHolderItems -> PLACE_HOLDER_ITEM_COUNT
            else -> super.getItemCount()
        }
    }

    /**
     * Type 1 is a placeholder and 0 a real item. Every position gets the same type, chosen by the
     * flag alone, and these values must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showPlaceHolderItems) 1 else 0
    }

    /**
     * Clears the placeholder flag and removes the shimmer rows before submitting so the new list is
     * counted. Nothing here sets the flag back to true.
     */
    fun submitItems(items: List<MenuShowcaseItem>) {
        if (showPlaceHolderItems) {
            showPlaceHolderItems = false
            // The removal is reported before submitList so RecyclerView drops all 8 shimmer rows.
            // For example, going to 5 items with no earlier list, the adapter first reports 8
            // removals, then the diff inserts 5.
            notifyItemRangeRemoved(0, PLACE_HOLDER_ITEM_COUNT)
        }
        submitList(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are told apart by class, not by view type. A holder of any other class is left
        // unbound.
        if (holder is ShowcaseItemViewHolder.ShowcaseViewHolder) {
            showcaseItemBinder.bind(
                getItem(position),
                position,
                holder,
                clickListener,
                addToBasketListener
            )
        } else if (holder is ShowcaseItemViewHolder.PlaceholderViewHolder) {
            // Placeholders carry no data, so binding only starts their animation.
            holder.startShimmerAnimation()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The inflater comes from the context's system service, and the view is inflated
                // without being attached to the parent.
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(
                    R.layout.item_dish_showcase,
                    parent,
                    false
                ) as View
                ShowcaseItemViewHolder.ShowcaseViewHolder(
                    view,
                    imageLoader,
                    carouselTracker,
                    iconographyFormatFactory,
                )
            }
            1 -> {
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(
                    R.layout.item_dish_showcase_placeholder,
                    parent,
                    false
                ) as View
                ShowcaseItemViewHolder.PlaceholderViewHolder(view)
            }
            else -> {
                // Any view type other than 0 or 1 throws.
                throw UnknownViewHolderException
            }
        }
    }

    companion object {
        /**
         * Fixed number of shimmer rows shown while loading.
         */
        private const val PLACE_HOLDER_ITEM_COUNT = 8
    }
}
