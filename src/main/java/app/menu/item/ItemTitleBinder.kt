/*
 * Copies a free-item header's title and subtitle onto an ItemTitleView.
 */
package app.menu.item

import app.basket.DisplayItem

class ItemTitleBinder {
    fun bind(data: DisplayItem.FreeItemHeaderItem, view: ItemTitleView) {
        view.setTitle(data.title)
        view.setSubtitle(data.subtitle)
    }
}
