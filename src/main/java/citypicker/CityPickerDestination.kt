package citypicker

import app.routing.AppLanguage

/** The city picker, starting at the city. */
data class CityPickerDestination(val cityId: String) : AppLanguage
