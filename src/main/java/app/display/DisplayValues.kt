package app.display

// The values of a restaurant as the results list shows them.

typealias DisplayRestaurant2 = DisplayRestaurant

/** The restaurant's first cuisines, joined for showing ("Pizza, Italian"). */
data class CuisineTypes(val value: String)

/** The restaurant's address on one line ("12 Upper Street, London, N1 0PQ"). */
data class FormattedAddress(val value: String)

/** A sponsored carousel that a restaurant is shown in. */
data class SponsoredCarouselId(val value: String)
