package resources2

import resources.R

/** The menu's layouts that its views inflate. */
object MenuLayouts {
    val layout_item_selector_buttons = R.layout.layout_item_selector_buttons
}
