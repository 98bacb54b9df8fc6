package proximity

import options.Location
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The proximity rule the results' warning uses: within the distance of the device's known location. */
class ProximityCheckerTest {

    @After
    fun tearDown() {
        ProximityChecker.deviceLocation = null
    }

    @Test
    fun withoutTheDevicesLocationNothingIsNear() {
        assertFalse(ProximityChecker.isWithinProximity(Location.LatLng(51.544, -0.098), 0.5))
    }

    @Test
    fun aPointCountsAsNearOnlyWithinTheDistance() {
        ProximityChecker.deviceLocation = Location.LatLng(51.544, -0.098)
        // About 300 m and about 1.1 km north.
        assertTrue(ProximityChecker.isWithinProximity(Location.LatLng(51.5467, -0.098), 0.5))
        assertFalse(ProximityChecker.isWithinProximity(Location.LatLng(51.554, -0.098), 0.5))
    }
}
