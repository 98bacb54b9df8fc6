package adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayCategory
import binders.CategoryHorizontalBinder

/**
 * The sticky category bar over the landing page's items: one category a cell, the selected one
 * marked; a tap hands the category's id to [onCategorySelected].
 */
class CategoriesBarAdapter(
    private val categoryHorizontalBinder: CategoryHorizontalBinder,
    private val onCategorySelected: (String) -> Unit,
) : ListAdapter<DisplayCategory, RecyclerView.ViewHolder>(CategoryDiffCallback) {

    /** The selected category's cell. */
    var selectedPosition = 0
        private set

    /** Marks the category at [position] as the selected one, redrawing the old and the new cell. */
    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = getItem(position)
        categoryHorizontalBinder.bind(holder.itemView as ComposeView, category, position == selectedPosition) {
            onCategorySelected(category.id)
        }
    }

    private object CategoryDiffCallback : DiffUtil.ItemCallback<DisplayCategory>() {
        override fun areItemsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory) = oldItem == newItem
    }
}
