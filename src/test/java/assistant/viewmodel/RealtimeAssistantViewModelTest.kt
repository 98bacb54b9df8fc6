package assistant.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privomex.assistant.sdk.realtime.uievents.RtaUiErrorEvent
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class RealtimeAssistantViewModelTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aCallThatCannotReachTheRealtimeServerReportsAConnectionErrorAndEndsBackInTheChat() {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        var route: ScreenRoute? = null
        val viewModel = component.assistant.realtimeViewModel { route = it }

        viewModel.beginRealtimeCall()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.realtimeUiEvents.value !is RtaUiErrorEvent && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("CONNECTION_ERROR", (viewModel.realtimeUiEvents.value as RtaUiErrorEvent).error.code)

        viewModel.muteMicrophone(true)
        viewModel.endRealtimeCall()
        assertEquals(ScreenRoute.Chat, route)
        assertFalse(viewModel.micMuted.value)
    }
}
