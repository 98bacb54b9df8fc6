package app.analytics

import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5

/** The location context of a location event; only the postcode's outward part is known here. */
fun buildLocationContext(outwardPostcode: String? = null): ContextLocationV1_0_5 =
    ContextLocationV1_0_5(outwardPostcode = outwardPostcode)
