/*
 * Turns a pharmacy license log parameter into a structured log entry and passes it to kirk. The
 * entry gets the log type, fixed module fields, and the restaurant SEO name, which is read from
 * the menu launch state each time an entry is built. It also gets the event name, an optional
 * message and a details string built for each subtype.
 */
package app.pharmacy.logging

import app.basket.ImageSource
import app.logging.LogEvent
import app.menu.config.MenuLaunchState
import com.renvalio.kirk.Kirk

class PharmacyLicenseLogger constructor(
    private val kirk: Kirk,
    private val menuActivityIntentDataProvider: MenuLaunchState
) {

    fun log(parameter: LogPharmacyLicenseParameter) {
        val params = buildLogEntry(parameter)

        kirk.log(params)
    }

    private fun buildLogEntry(parameter: LogPharmacyLicenseParameter): LogEvent {
        val params = LogEvent()
        params.fields()["je_logtype"] = parameter.logType.logType

        params.fields()["Module"] = "Menu"
        params.fields()["ModuleFeature"] = "PharmacyLicense"
        params.fields()["RestaurantSeoName"] = menuActivityIntentDataProvider.restaurantSeoName
        params.fields()["Event"] = parameter.event.eventName
        // The Message field is written only when a message is present. Otherwise the entry has no
        // Message key.
        parameter.message?.let { params.fields()["Message"] = it }
        params.fields()["Details"] = buildDetails(parameter.event)

        return params
    }

    /**
     * A new event subtype will not compile until it gets a branch here. For example, Displayed
     * with one local card at url x gives "[Local, url: x]", because List.toString wraps the mapped
     * strings in brackets.
     */
    private fun buildDetails(event: PharmacyLicenseEvent) =
        when (event) {
            is PharmacyLicenseEvent.Clicked -> event.url
            is PharmacyLicenseEvent.Displayed -> event.cards.map { describeCard(it) }.toString()
            is PharmacyLicenseEvent.FallbackToDefaultImage -> event.languageCode
            is PharmacyLicenseEvent.FallbackToLocalImages -> event.languageCodes.toString()
            is PharmacyLicenseEvent.ImageLoadError -> event.imageUrl
        }

    /**
     * Only Remote cards also report their imageUrl.
     */
    private fun describeCard(card: ImageSource): String =
        when (card) {
            is ImageSource.Local -> "Local, url: ${card.url}"
            is ImageSource.Mixed -> "Mixed, url: ${card.url}"
            is ImageSource.Remote -> "Remote, url: ${card.url}, imageUrl: ${card.imageUrl}"
        }

    companion object
}
