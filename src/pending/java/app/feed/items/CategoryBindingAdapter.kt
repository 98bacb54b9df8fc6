/*
 * Shows category rows through a ListAdapter diffed by CategoryDiffCallback and tracks which row is
 * selected. The binder gets the selected position on every bind so it can draw the highlight, and
 * each click passes the category id to onClick.
 */
package app.feed.items

import databinding.CategoryItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayCategory
import app.menu.header.CategoryBinder
import com.renvalio.menu.ui.adapter.viewholder.CategoryViewHolder

internal class CategoryBindingAdapter(
    private val categoryBinder: CategoryBinder,
    private val onClick: (String) -> Unit,
) : ListAdapter<DisplayCategory, CategoryViewHolder>(CategoryDiffCallback) {

    /**
     * Index of the highlighted row. It starts at the first row and is not adjusted when a new list
     * is submitted.
     */
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CategoryItemBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding)
    }

    /**
     * The click looks up the item at click time, using the holder's current adapter position.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        categoryBinder.bind(
            item = getItem(position),
            selectedPosition = selectedPosition,
            position = position,
            binding = holder,
            onClick = {
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) dispatchClick(current)
            }
        )
    }

    private fun dispatchClick(position: Int) {
        // getItem reads the current list, so the id belongs to whatever sits at that position when
        // the click happens.
        onClick(getItem(position).id)
    }

    fun setSelectedPosition(value: Int) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = value
        // Both the old and the new rows are rebound so the highlight moves. If the value is
        // unchanged, the same row is notified twice.
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }
}
