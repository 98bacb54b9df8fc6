/*
 * Pairs a category id with a DeviceChecker value, visible only within this module.
 */
package app.basket

internal data class SelectedCategory(
    val id: String,
    val origin: DeviceChecker
)
