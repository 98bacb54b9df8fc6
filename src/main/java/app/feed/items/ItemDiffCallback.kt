/*
 * Compares display items for diffing, using the id for row identity and the hash code for
 * contents.
 */
package app.feed.items

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.basket.DisplayItem

internal class ItemDiffCallback : DiffUtil.ItemCallback<DisplayItem>() {

    override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
        return oldItem.id == newItem.id
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean {
        // Contents are judged by hash code alone; the annotation silences the lint check on
        // equality in this method.
        return oldItem.hashCode() == newItem.hashCode()
    }
}
