/*
 * Tells DiffUtil how carousel items compare: the default variation id decides whether two entries
 * are the same row.
 */
package app.feed.items

import androidx.recyclerview.widget.DiffUtil
import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem

internal class CarouselDiffCallback : DiffUtil.ItemCallback<MenuShowcaseItem>() {

    override fun areItemsTheSame(oldItem: MenuShowcaseItem, newItem: MenuShowcaseItem): Boolean {
        return oldItem.defaultVariationId == newItem.defaultVariationId
    }

    override fun areContentsTheSame(oldItem: MenuShowcaseItem, newItem: MenuShowcaseItem): Boolean {
        // Only basket quantity counts as content, so a change in any other field with an unchanged
        // quantity does not rebind the row.
        return oldItem.basketQuantity == newItem.basketQuantity
    }
}
