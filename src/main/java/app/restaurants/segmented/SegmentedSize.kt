/*
 * Has two sizes, LARGE and SMALL, which pick the text styles in JetSegmentedDefaults.textStyles.
 */
package app.restaurants.segmented

enum class SegmentedSize {
    LARGE,
    SMALL
}
