package offers

/** The restaurants and filters that an offer opens: the link of the search that shows them. */
data class RestaurantsAndFilters(val link: String)
