/*
 * Binds one category to its header view, marking it selected only when its position equals the
 * selected position, then setting the click callback, name and selected or unselected look.
 */
package app.menu.header

import app.basket.DisplayCategory

class CategoryBinder {

    fun bind(category: DisplayCategory,
             selectedCategoryPosition: Int,
             position: Int,
             view: CategoryView,
             onClick: () -> Unit) {
        val isSelected = selectedCategoryPosition == position
        view.setSelected(isSelected)

        with(view) {
            setClickListener(onClick)

            setCategoryName(category.name)

            when (isSelected) {
                true -> view.showSelectedState()
                false -> view.showUnselectedState()
            }
        }
    }

}
