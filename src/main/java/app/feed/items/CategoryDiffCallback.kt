/*
 * Compares display categories for list diffing: a matching id means the same row, and equals
 * decides whether it needs rebinding. As an object, one instance is shared.
 */
package app.feed.items

import androidx.recyclerview.widget.DiffUtil
import app.basket.DisplayCategory

internal object CategoryDiffCallback : DiffUtil.ItemCallback<DisplayCategory>() {

    override fun areItemsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory): Boolean {
        return oldItem == newItem
    }
}
