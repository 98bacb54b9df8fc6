/*
 * Defines the analytics event for an automatic location change, filed under the Location team with
 * one location context.
 */
package app.location.alerts

import app.analytics.buildLocationContext
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The postcode area goes in as the outward postcode and defaults to null when omitted.
 */
data class LocationChangeAutoEvent(private val postcodeArea: String? = null) :
    SimpleEvent(
        schema = "iglu:jet.cust.location/location_changeAuto/jsonschema/1-0-0",
        team = Team.Location,
        contexts =
            listOf(
                buildLocationContext(outwardPostcode = postcodeArea),
            ),
    )
