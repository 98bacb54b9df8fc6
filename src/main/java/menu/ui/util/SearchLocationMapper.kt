package menu.ui.util

import app.basket.PlaceProvider

internal class SearchLocationMapper {

    /**
     * A search location maps to GOOGLE_PLACES. Every other case maps to NONE.
     */
    fun toSearchLocationType(isSearchLocation: Boolean): PlaceProvider =
        if (isSearchLocation) PlaceProvider.GOOGLE_PLACES else PlaceProvider.NONE

}
