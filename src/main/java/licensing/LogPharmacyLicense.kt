package licensing

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs a tap on a certified pharmacy's licence card, with the restaurant and the licence's link. */
class LogPharmacyLicense(private val eventLogger: EventLogger) {
    fun log(restaurantId: String, licenceLink: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("pharmacy_license_click")
                .addData("restaurant_id", restaurantId)
                .addData("license_link", licenceLink)
                .build(),
        )
    }
}
