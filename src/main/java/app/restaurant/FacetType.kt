/*
 * Facet kinds, each paired with a fixed lowercase string in value.
 */
package app.restaurant

enum class FacetType(val value: String) {
    CUISINE(value = "cuisine"),
    REFINEMENT(value = "refinement"),
    OFFER(value = "offer"),
    CAMPAIGN(value = "campaign"),
    OTHER(value = "other"),
}
