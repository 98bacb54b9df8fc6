/*
 * Exposes the location module's string resource ids under their own names, as getters that read
 * R.string on each access.
 */
package hl

import location.R

/** The map validation screen's strings by name. */
object StringIds {
    val back_button_cd: Int get() = R.string.back_button_cd
    val global_map_mode_satellite: Int get() = R.string.global_map_mode_satellite
    val global_map_mode_road: Int get() = R.string.global_map_mode_road
    val map_validation_pin_info_title: Int get() = R.string.map_validation_pin_info_title
    val map_validation_got_it: Int get() = R.string.map_validation_got_it
}
