package app.valvivan.welcoming

import com.privomex.pie2.composeTexts
import android.app.Application
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetTheme
import basket.ServiceType2
import com.renvalio.app.HiltStyleActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ServerRule

/** An activity of the program's Hilt-style kind, whose view models come from the program's component. */
class GroupOrderHostActivity : HiltStyleActivity()

@RunWith(AndroidJUnit4::class)
class ValviVanCreateGroupScreenTest {

    @get:Rule
    val server = ServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private var shown: ActivityController<GroupOrderHostActivity>? = null

    /**
     * Compose's main-thread dispatcher is one for the whole JVM, and it posts its next dispatch only
     * once the one it posted has run. Robolectric empties the main looper after each test, so a
     * dispatch still queued there is lost and no later screen of this JVM would recompose: the
     * screen is closed and the looper run empty while the test's looper still runs.
     */
    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        shown?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun show(params: CreateGroupOrderParams): GroupOrderHostActivity {
        val component = (app as JEApplication).generatedComponent() as JEApplicationComponent
        val menuViewModel = component.menu.menuViewModel()
        return Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get().apply {
            setContent { JetTheme { ValviVanCreateGroupScreen(params, {}, menuViewModel) } }
            idle { true }
        }
    }

    /** Runs the main looper (where the server's answers arrive) until [done], at most ten seconds. */
    private fun idle(done: () -> Boolean) {
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
        }
    }

    private fun GroupOrderHostActivity.texts() = composeTexts(window.decorView)

    private fun GroupOrderHostActivity.click(text: String) = texts().first { it.first == text }.second()

    @Test
    fun invitingStartsTheGroupOnTheServerAndOffersToAddItems() {
        val screen = show(CreateGroupOrderParams("Burger Barn", "Sam", null, listOf(ServiceType2.DELIVERY)))
        assertTrue(screen.texts().none { it.first == "Add your items" })

        screen.click("Invite people")
        idle { screen.texts().any { it.first == "Add your items" } }

        val group = server.state.groupOrders.values.single()
        assertEquals(listOf("Sam" to "INITIATOR"), group.participants.map { it.name to it.role })
        assertTrue(screen.texts().any { it.first == "Add your items" })
    }

    @Test
    fun aRestaurantTheServerDoesNotKnowStartsNoGroupAndLeavesAnErrorToShow() {
        val screen = show(CreateGroupOrderParams("Nowhere Diner", "Sam", null, listOf(ServiceType2.DELIVERY)))
        val component = (app as JEApplication).generatedComponent() as JEApplicationComponent

        screen.click("Invite people")
        idle { !component.groupOrder.basketErrorContract.errors.value.isNullOrEmpty() }

        assertTrue(server.state.groupOrders.isEmpty())
        assertEquals(1, component.groupOrder.basketErrorContract.errors.value?.size)
        assertTrue(screen.texts().none { it.first == "Add your items" })
    }
}
