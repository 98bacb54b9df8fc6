package countryselection

import app.routing.AppLanguage

/**
 * Opens the country selection, telling it which screen asked.
 */
data class CountrySelectionRequest(val origin: Origin) : AppLanguage {
    sealed interface Origin {
        enum class Screen : Origin { APP_OFFLINE }
    }
}
