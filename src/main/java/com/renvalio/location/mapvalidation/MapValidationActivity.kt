/*
 * Shows a map pin validation screen inside a bottom sheet, with its starting state built from
 * intent extras. onCreate checks the feature flag first. When the flag is on, the same intent is
 * handed to MapValidationActivityV2 and this activity closes. Otherwise the screen is drawn from
 * readArguments. The injected fields must be set by the time onCreate runs, because the flag check
 * and the default map centre both read them.
 */
package com.renvalio.location.mapvalidation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import app.map.validation.MapValidationState
import com.google.maps.android.compose.MapType
import geocoding.GeocodingInfo
import geocoding.GeocodingProvider
import geocoding.PinSource
import address.Address2
import com.renvalio.location.mapvalidation.composable.PublicWideLocationScreen
import com.renvalio.mapvalidation.MapValidationActivityV2
import sheet.AppBottomSheet
import theme.DesignTheme
import window.calculateWindowSize
import javax.inject.Inject

internal class MapValidationActivity : BaseMapActivity() {

    @Inject
    lateinit var defaultMapLocationProvider: CountryLatLngProvider

    @Inject
    lateinit var mapValidationFeature: MapValidationFeature

    private fun readArguments(): MapValidationState.InitialPinData {

        // If no coordinates were passed, the map centres on the country default, for example
        // (51.50089, -0.122206) for uk. get() is called once for each coordinate.
        val latitude: Double = intent.getDoubleExtra("address_latitude", defaultMapLocationProvider.get().latitude)
        val longitude: Double = intent.getDoubleExtra("address_longitude", defaultMapLocationProvider.get().longitude)
        val zoomLevel: Float = intent.getFloatExtra("zoom_level", 18f)
        // If no pin was passed, both pinned coordinates come back as 0.0.
        val pinnedLatitude: Double = intent.getDoubleExtra("pinned_latitude", 0.toDouble())
        val pinnedLongitude: Double = intent.getDoubleExtra("pinned_longitude", 0.toDouble())
        val shouldShowSkip: Boolean = intent.getBooleanExtra("should_show_skip", false)
        val shouldUpdateRecentSearch = intent.getBooleanExtra("should_update_recent_search", false)
        val useRoadMode = intent.getBooleanExtra("use_road_mode", true)
        // Road mode is on when the extra is missing, which gives NORMAL. Passing false gives
        // HYBRID.
        val currentMapType = if (useRoadMode) MapType.NORMAL else MapType.HYBRID
        val geocodingProvider =
            intent.getStringExtra("geocoding_provider")?.let {
                // A missing extra gives null. A string that matches no constant makes enumValueOf
                // throw IllegalArgumentException.
                enumValueOf<GeocodingProvider>(it)
            }
        val geocodingMethod = intent.getStringExtra("geocoding_method")?.let {
            enumValueOf<PinSource>(it)
        }
        val geocodingInfo = GeocodingInfo(geocodingProvider, geocodingMethod)
        // The typed IntentCompat lookup returns null when no address was passed.
        val consumerAddress = IntentCompat.getParcelableExtra(intent, "consumer_address", Address2::class.java)

        return MapValidationState.InitialPinData(
            latitudeGeolocation = latitude,
            longitudeGeolocation = longitude,
            zoomLevel = zoomLevel,
            address = consumerAddress,
            latitudePinned = pinnedLatitude,
            longitudePinned = pinnedLongitude,
            mapType = currentMapType,
            geocodingInfo = geocodingInfo,
            shouldShowSkip = shouldShowSkip,
            shouldUpdateRecentSearch = shouldUpdateRecentSearch,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // With the feature on, the newer screen validates the pin and answers this one's caller.
        if (mapValidationFeature.isFeatureEnabled()) {
            // Intent(intent) copies the extras, so V2 gets the same arguments.
            // FLAG_ACTIVITY_FORWARD_RESULT sends V2's result to this activity's caller. finish()
            // and return make sure setContent never runs.
            startActivity(Intent(intent).setClass(this, MapValidationActivityV2::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            finish()
            return
        }

        setContent {
            AppBottomSheet(true, windowSize = calculateWindowSize(this@MapValidationActivity)) {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(DesignTheme.colors.backgroundPrimary)
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
                ) {
                    PublicWideLocationScreen(
                        initialPinData = readArguments(),
                    )
                }
            }
        }
    }
}
