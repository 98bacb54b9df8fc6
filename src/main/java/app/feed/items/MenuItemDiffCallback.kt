/*
 * Lets each ListItem make its own diffing decisions: isSameKind for identity, isSameItem for
 * contents, and its own payload for partial updates.
 */
package app.feed.items

import androidx.recyclerview.widget.DiffUtil

internal class MenuItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.isSameKind(newItem)
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.isSameItem(newItem)
    }

    /**
     * A non-null payload lets the adapter update part of a row instead of rebinding it fully.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        return oldItem.getChangePayload(newItem)
    }
}
