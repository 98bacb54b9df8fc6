/*
 * Implemented by views that render a whole ItemUiModel at once.
 */
package app.menu.item

import uimodel.ItemUiModel

interface ItemUiModelView {
    fun showUiModel(uiModel: ItemUiModel)
}
