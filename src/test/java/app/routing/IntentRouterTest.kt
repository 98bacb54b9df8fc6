/*
 * Checks the application component's navigator: a known destination starts its activity, and one
 * that no handler takes throws IllegalStateException.
 */
package app.routing

import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.LaunchRoute

@RunWith(RobolectricTestRunner::class)
class IntentRouterTest {

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    private val router = (app.generatedComponent() as JEApplicationComponent).navigator()

    @Test
    fun theRouterStartsTheActivityOfADestination() {
        router.navigate(app, LaunchRoute())

        // The launch route starts MainActivity from the application context.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aDestinationThatNoHandlerHandlesIsAnError() {
        // An anonymous AppLanguage matches no handler.
        assertThrows(IllegalStateException::class.java) { router.navigate(app, object : AppLanguage {}) }
    }
}
