package design

import resources.R

/** The design system's dimensions that the menu's views name. */
object DesignDimens {
    val elevation_bottom_sheet = R.dimen.elevation_bottom_sheet
}
