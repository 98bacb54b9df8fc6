/*
 * Shows categories as Compose-backed rows. The list is held in a plain field instead of using
 * ListAdapter diffing. Replacing it through submitCategories redraws every row, and each bind
 * gives the row its category, the id to mark as selected and the click callback.
 */
package app.feed.items

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayCategory
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import com.renvalio.menu.ui.adapter.viewholder.ComposeViewHolder

internal class ComposeCategoryAdapter(
    private val selectedCategoryId: String?,
    private val clickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no rows appear until submitCategories is called.
     */
    private var displayCategories: List<DisplayCategory> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        return when (viewType) {
            0 -> {
                val context = parent.context
                val composeView = ComposeView(context)
                ComposeViewHolder(composeView)
            }

            else -> throw UnknownViewHolderException
        }
    }

    fun submitCategories(displayCategories: List<DisplayCategory>) {
        this.displayCategories = displayCategories
        // No diff is computed, so every visible row is rebound on each submit.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return displayCategories.size
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, matching the only branch in onCreateViewHolder.
        return 0
    }

    /**
     * With no selected id, the first category's id is used, so the first row shows as selected.
     * first() is never reached on an empty list, because getItemCount returns its size and no row
     * is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ComposeViewHolder).bind(
            displayCategory = displayCategories[position],
            selectedCategoryId = selectedCategoryId ?: displayCategories.first().id,
            clickListener = clickListener,
        )
    }

    companion object
}
