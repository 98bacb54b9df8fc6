package locationres

import location.R

/** The View-based map validation screen's layout by name. */
object Layouts {
    val activity_map_validation: Int get() = R.layout.activity_map_validation
}

/** The View-based location screens' strings by name. */
object Strings {
    val map_screen_title: Int get() = R.string.map_screen_title
    val location_map_screen_subtitle: Int get() = R.string.location_map_screen_subtitle
    val toggle_view_global_accessibility_action: Int get() = R.string.toggle_view_global_accessibility_action
}

/** The View-based location screens' view ids by name. */
object ViewIds {
    val map_validation_toolbar: Int get() = R.id.map_validation_toolbar
    val guideline: Int get() = R.id.guideline
}
