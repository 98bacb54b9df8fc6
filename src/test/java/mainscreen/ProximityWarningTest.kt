package mainscreen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import proximity.ProximityChecker
import server.ServerRule
import com.renvalio.helpcentre.showsText

/** The Home tab's proximity warning: the device's location (from the app's start) near the searched address. */
@RunWith(RobolectricTestRunner::class)
class ProximityWarningTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        ProximityChecker.deviceLocation = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSearchNearTheDeviceShowsTheWarningUntilItIsDismissed() {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        val home = server.state.customer.addresses.first()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // About 300 m north of home: near the search, yet at no saved address (nothing switches).
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = home.latitude + 0.0027
            longitude = home.longitude
            accuracy = 10f
            time = System.currentTimeMillis()
        })
        (app.generatedComponent() as JEApplicationComponent).featureManagement
            .setVariations(mapOf("feature_location_proximity_warning" to FeatureManagement.Variation(enabled = true)))
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The app's start learns where the device is (its address auto-switch asks the location).
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java))
        compose.waitUntil(60_000) { ProximityChecker.deviceLocation != null }
        scenario?.close()
        scenario = ActivityScenario.launch(
            Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://serp?cuisine=pizza&lat=${home.latitude}&long=${home.longitude}")).setClass(app, MainActivity::class.java),
        )

        // The view model's check posts the warning on a copy of the result it holds then, which the
        // search's own result may still replace: the next result (the filter cleared) carries it.
        compose.waitUntil(60_000) { compose.showsText("1 restaurant for pizza", substring = true) }
        compose.onNodeWithText("Clear filter").performClick()
        compose.waitUntil(60_000) { compose.showsText("Check your delivery address", substring = true) }
        compose.onAllNodesWithContentDescription("Dismiss").onFirst().performClick()
        compose.waitUntil(60_000) { !compose.showsText("Check your delivery address", substring = true) }
    }
}
