/*
 * Passes an ItemUiModel as it is to its view for display.
 */
package app.menu.item

import uimodel.ItemUiModel

class ItemUiModelBinder {
    fun bind(uiModel: ItemUiModel, view: ItemUiModelView) {
        view.showUiModel(uiModel)
    }
}
