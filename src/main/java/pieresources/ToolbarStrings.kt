package pieresources

import resources.R

/** The design system's toolbar strings that its screens name. */
object ToolbarStrings {
    val jet_toolbar_navigation_back_description = R.string.jet_toolbar_navigation_back_description
}
