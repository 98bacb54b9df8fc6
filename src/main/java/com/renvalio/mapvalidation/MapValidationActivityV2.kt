/*
 * Compose map validation screen that turns the launching intent's extras into a
 * MapValidationParams.Location and passes it to MapValidationScreen inside the app theme. Missing
 * coordinates fall back to the container's default location, a missing zoom falls back to 18, and
 * missing pin coordinates fall back to 0.0. The map is NORMAL unless use_road_mode is explicitly
 * false, which gives HYBRID.
 */
package com.renvalio.mapvalidation

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat

import address.Address2 as ConsumerAddress

import theme.AppTheme

import geocoding.GeocodingInfo as GeocodingConfig

import geocoding.PinSource as GeocodingMethod
import geocoding.GeocodingProvider

import mapvalidation.MapValidationContainer
import mapvalidation.rememberMapValidationContainer

import mapparams.MapValidationParams

import mapscreen.MapValidationScreen

import com.google.maps.android.compose.MapType

class MapValidationActivityV2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize().background(AppTheme.colors.background),
                ) {
                    MapValidationScreen(
                        create(rememberMapValidationContainer()),
                    )
                }
            }
        }
    }

    private fun create(mapValidationContainer: MapValidationContainer): MapValidationParams.Location {
        // The fallback argument is evaluated eagerly, so defaultLocation().get() runs even when
        // the extra is present.
        val lat =
            intent.getDoubleExtra(
                "address_latitude",
                mapValidationContainer.defaultLocation().get().latitude,
            )
        val lng =
            intent.getDoubleExtra(
                "address_longitude",
                mapValidationContainer.defaultLocation().get().longitude,
            )
        val zoom = intent.getFloatExtra("zoom_level", 18f)
        val pinnedImageLatitude = intent.getDoubleExtra("pinned_latitude", 0.0)
        val pinnedImageLongitude = intent.getDoubleExtra("pinned_longitude", 0.0)
        val shouldShowSkip = intent.getBooleanExtra("should_show_skip", false)
        val useRoadMap = intent.getBooleanExtra("use_road_mode", true)
        val mapType =
            if (useRoadMap) {
                MapType.NORMAL
            } else {
                MapType.HYBRID
            }
        // An absent extra yields null, but a string that is not an exact constant name makes
        // valueOf throw IllegalArgumentException.
        val geocodingProvider = intent.getStringExtra("geocoding_provider")?.let { GeocodingProvider.valueOf(it) }
        val geocodingMethod = intent.getStringExtra("geocoding_method")?.let { GeocodingMethod.valueOf(it) }
        val geocoding = GeocodingConfig(geocodingProvider, geocodingMethod)
        val consumerAddress =
            IntentCompat.getParcelableExtra(intent, "consumer_address", ConsumerAddress::class.java)
        return MapValidationParams.Location(
            addressLatitude = lat,
            addressLongitude = lng,
            addressZoom = zoom,
            consumerAddress = consumerAddress,
            addressPinnedLatitude = pinnedImageLatitude,
            addressPinnedLongitude = pinnedImageLongitude,
            mapType = mapType,
            geocoding = geocoding,
            shouldShowSkip = shouldShowSkip,
        )
    }
}
