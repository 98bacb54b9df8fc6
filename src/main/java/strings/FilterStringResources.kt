package strings

import com.renvalio.app.R

/** The plurals of the restaurant list's filter header (restaurantlist.composable.createFilterHeader). */
object FilterStringResources {
    val clear_filters_link: Int get() = R.plurals.clear_filters_link
    val open_header_multiple_filters: Int get() = R.plurals.open_header_multiple_filters
    val open_header_single_filter: Int get() = R.plurals.open_header_single_filter
}
