// Stand-in for the Rokt UX library's size value (no artifact is served): a size given as a fixed
// value, a fraction of the parent, or hidden/gone.
package model

sealed class ItemTypeChecks {
    data class AppLanguage(val value: Float) : ItemTypeChecks()
    data class Fraction(val value: Float) : ItemTypeChecks()
    data object Hidden : ItemTypeChecks()
    data object Gone : ItemTypeChecks()
}
