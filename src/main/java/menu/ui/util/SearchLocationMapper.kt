package menu.ui.util

import app.basket.SearchType

internal class SearchLocationMapper {

    /**
     * A search location maps to GOOGLE_PLACES. Every other case maps to UNKNOWN.
     */
    fun toSearchLocationType(isSearchLocation: Boolean): SearchType =
        if (isSearchLocation) SearchType.GOOGLE_PLACES else SearchType.UNKNOWN

}
