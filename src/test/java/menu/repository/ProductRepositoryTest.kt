/*
 * Loads a product's saved customizations through the productRepository of the app's generated
 * component, against the ServerRule fake server. The load helper starts the suspend call on
 * Dispatchers.IO. While the call runs, it advances Robolectric's paused main looper in 10 ms
 * steps, so any work the repository posts to the main thread can proceed. Only once the Deferred
 * has completed does it block for the result. The tests check one saved customization for a
 * product ordered before, none for one never ordered, and an error for an unknown restaurant.
 */
package menu.repository

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import basket.ProductCustomizations
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.network.model.ValidationStatus
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import result.Either
import server.ServerRule

/** The item selector's saved customizations of a product, as the menu's wiring loads them from the server. */
@RunWith(AndroidJUnit4::class)
class ProductRepositoryTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    private val component by lazy { app.generatedComponent() as JEApplicationComponent }

    private fun load(restaurantId: String, productId: String): Either<ProductCustomizations, Throwable> {
        val result = CoroutineScope(Dispatchers.IO).async {
            component.menu.productRepository.getCustomizations(restaurantId, productId)
        }
        // Blocking with runBlocking straight away would leave any main-looper work unrun, so the
        // loop idles the looper until the result is complete.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return runBlocking { result.await() }
    }

    @Test
    fun aProductOrderedBeforeHasThatOrdersChoiceAsACustomization() {
        // MembershipsSuccess is the success side here; the cast throws if the load returned the
        // error side.
        val customizations = (load("10001", "10001-margherita") as Either.MembershipsSuccess).data.customizations

        assertEquals(1, customizations.size)
        assertEquals("10001-margherita", customizations[0].variation.id)
        assertEquals(2, customizations[0].variation.quantity)
        assertEquals(ValidationStatus.FULL, customizations[0].validationStatus)
    }

    @Test
    fun aProductNeverOrderedHasNone_andAnUnknownRestaurantIsAnError() {
        assertTrue((load("10001", "10001-calzone") as Either.MembershipsSuccess).data.customizations.isEmpty())
        assertTrue(load("99999", "10001-margherita") is Either.MembershipsError)
    }
}
