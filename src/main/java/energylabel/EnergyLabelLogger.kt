package energylabel

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Where an energy label was opened from. */
sealed class EnergyLabelSource {
    /** The product details of [productName] ([productId]) in the item selector. */
    data class Details(val productName: String, val productId: String) : EnergyLabelSource()
}

/** One visit of an energy label. */
data class EnergyLabelLog(val source: EnergyLabelSource)

/** Sends energy-label visits to analytics. */
class EnergyLabelLogger(private val eventLogger: EventLogger) {
    operator fun invoke(log: EnergyLabelLog) {
        val builder = TrackingEvent.builder("Simple")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "energy_label")
        when (val source = log.source) {
            is EnergyLabelSource.Details -> builder
                .addData("eventLabel", "details")
                .addData("productName", source.productName)
                .addData("productId", source.productId)
        }
        eventLogger.logEvent(builder.build())
    }
}
