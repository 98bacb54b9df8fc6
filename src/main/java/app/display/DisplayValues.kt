package app.display

// The values of a restaurant as the results list shows them.

typealias DisplayRestaurant2 = DisplayRestaurant

/** The restaurant's first cuisines, joined for showing ("Pizza, Italian"). */
data class CuisineTypes(val value: String)

/** The restaurant's address on one line ("12 Upper Street, London, N1 0PQ"). */
data class FormattedAddress(val value: String)

/** A sponsored carousel that a restaurant is shown in. */
data class SponsoredCarouselId(val value: String)

/** The id a carousel is tracked under. */
data class CarouselTrackingId(val value: String)

/** A carousel's title ("Popular near you"). */
data class CarouselTitle(val value: String)

/** The line under a carousel's title. */
data class CarouselSubtitle(val value: String)

/** Where in the results list a carousel stands, from 0. */
data class CarouselListPosition(val value: Int)

/** A property a carousel is focused on (its restaurants' offer), as the search names it. */
data class FocusedProperty(val value: String)
