package resources2

import resources.R

/** The menu's dimensions that its views read. */
object MenuDimens {
    val items_with_stepper_cta_button_height = R.dimen.items_with_stepper_cta_button_height
}
