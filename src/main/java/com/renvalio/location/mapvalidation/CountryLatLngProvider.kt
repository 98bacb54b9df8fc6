/*
 * Supplies a fixed map coordinate for each supported country. The country code goes to the
 * CountryConfiguration base, whose get() callers use to read the matching value.
 */
package com.renvalio.location.mapvalidation

import com.google.android.gms.maps.model.LatLng
import app.brand.CountryCode
import app.brand.CountryConfiguration

class CountryLatLngProvider(private val countryCode: CountryCode): CountryConfiguration<LatLng>(countryCode) {
    /**
     * Coordinates are decimal degrees with latitude first, so a negative latitude is south and a
     * negative longitude is west. For example, au is (-33.852327, 151.210664). Each read builds a
     * new LatLng.
     */
    override val uk: LatLng get() = LatLng(51.5008900, -0.1222060)
    override val ie: LatLng get() = LatLng(53.3473160, -6.2589720)
    override val au: LatLng get() = LatLng(-33.852327, 151.210664)
    override val at: LatLng get() = LatLng(48.25925, 16.369178)
    override val be: LatLng get() = LatLng(50.612933, 3.383784)
    override val bg: LatLng get() = LatLng(41.768777, 26.193590)
    override val ca: LatLng get() = LatLng(45.491361, -73.530526)
    override val ch: LatLng get() = LatLng(47.369948, 8.542450)
    override val de: LatLng get() = LatLng(52.501923, 13.445509)
    override val dk: LatLng get() = LatLng(55.679650, 12.591329)
    override val es: LatLng get() = LatLng(40.399553, -3.714972)
    override val it: LatLng get() = LatLng(41.891099, 12.478225)
    override val lu: LatLng get() = LatLng(49.608303, 6.127004)
    override val nl: LatLng get() = LatLng(52.374563, 4.889369)
    override val pl: LatLng get() = LatLng(52.235939, 21.040684)
    override val sk: LatLng get() = LatLng(48.139059, 17.104592)
}
