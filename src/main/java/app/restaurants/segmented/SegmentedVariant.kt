/*
 * Names two segmented control variants, NONE and REGULAR.
 */
package app.restaurants.segmented

enum class SegmentedVariant {
    NONE,
    REGULAR
}
