/*
 * Drives RealtimeAssistantViewModel's call flow. beginRealtimeCall asks for RtaCallService to be
 * started, and startCallService builds, binds and starts that service by hand. A shadow microphone
 * source feeds synthetic audio, and events arrive on realtimeUiEvents. await polls the main looper
 * for up to a minute and fails if its condition never holds. The tests cover a full call that ends
 * in the chat route, a connection failure after ServerRule.point aims the app at an unreachable
 * address, and the notification's End Call action.
 */
package assistant.viewmodel

import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import call.service.RtaCallService
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiTranscriptEvent
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import server.ServerRule
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class RealtimeAssistantViewModelTest {
    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * Set by the callback passed to realtimeViewModel. Tests read the last route it reported.
     */
    private var route: ScreenRoute? = null
    private val viewModel by lazy { (app.generatedComponent() as JEApplicationComponent).assistant.realtimeViewModel { route = it } }

    @After
    fun clearMicrophone() = ShadowAudioRecord.clearSource()

    @Test
    fun aCallRunsInTheCallServiceTalkingWithTheRealtimeServerUntilItEnds() {
        // The microphone hears 1.2 s of a 440 Hz tone, then nothing.
        var reads = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // The first 12 reads return audio and later ones return 0. The comment's 1.2 s
                // takes each read as 100 ms.
                if (reads++ >= 12) return 0
                for (i in 0 until sizeInBytes / 2) {
                    // 16-bit samples at 24,000 per second, where i counts samples within this
                    // read. 2π·440·i/24000 is the phase of a 440 Hz wave, scaled to amplitude
                    // 8000. For example, i = 0 gives 0.
                    val sample = (sin(2 * PI * 440 * i / 24_000) * 8_000).toInt()
                    // Little-endian: the low byte goes first, then the high byte from a right
                    // shift by 8. For example, 8000 is 0x1F40, giving 0x40 then 0x1F.
                    audioData[offsetInBytes + 2 * i] = sample.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
                }
                return sizeInBytes
            }
        })
        val service = startCallService()

        val heard = awaitEvent { it is RtaUiTranscriptEvent } as RtaUiTranscriptEvent
        assertEquals("I heard 1000 ms of audio.", heard.text)
        // The mic intensity is already above zero once the transcript has arrived. The AI
        // intensity is polled because it may rise later.
        assertTrue(viewModel.micSpeechAudioIntensity.floatValue > 0f)
        await { viewModel.aiSpeechAudioIntensity.floatValue > 0f }

        viewModel.endRealtimeCall()
        // Ending the call makes the service stop itself and reports the Chat route.
        await { shadowOf(service.get()).isStoppedBySelf }
        assertEquals(ScreenRoute.Chat, route)
    }

    @Test
    fun aCallThatCannotReachTheRealtimeServerReportsAConnectionErrorAndEndsBackInTheChat() {
        // Points the app at an address where no server of the rule listens, so the connection
        // fails.
        ServerRule.point(app, "http://localhost:1/")
        startCallService()

        val error = awaitEvent { it is RtaUiErrorEvent } as RtaUiErrorEvent
        assertEquals("CONNECTION_ERROR", error.error.code)

        viewModel.muteMicrophone(true)
        viewModel.endRealtimeCall()
        assertEquals(ScreenRoute.Chat, route)
        // Ending the call clears the mute set just before it.
        assertFalse(viewModel.micMuted.value)
    }

    @Test
    fun theNotificationsEndCallActionEndsTheCallButKeepsTheServiceForTheNext() {
        ServerRule.point(app, "http://localhost:1/")
        val service = startCallService()
        awaitEvent { it is RtaUiErrorEvent }

        val notification = shadowOf(service.get()).lastForegroundNotification
        val endCall = notification.actions.single()
        assertEquals("End Call", endCall.title)
        // Delivers the action's saved intent to the same service as its second start command, with
        // start id 2.
        service.withIntent(shadowOf(endCall.actionIntent).savedIntent).startCommand(0, 2)

        await { shadowOf(service.get()).isForegroundStopped }
        assertTrue(shadowOf(service.get()).notificationShouldRemoved)
        // The foreground notification is removed, but the service did not stop itself, so a later
        // call can use it.
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
    }

    /** Begins the call and, as the system would, starts the service it asks for and binds it. */
    private fun startCallService(): ServiceController<RtaCallService> {
        val controller = Robolectric.buildService(RtaCallService::class.java).create()
        // Registers this controller's binder for RtaCallService, so the bind request from the view
        // model reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RtaCallService::class.java), controller.get().onBind(null))
        viewModel.beginRealtimeCall()
        // The start request is made asynchronously, so the test waits until one is queued.
        await { shadowOf(app).peekNextStartedService() != null }
        val started = shadowOf(app).nextStartedService
        assertEquals(RtaCallService::class.java.name, started.component?.className)
        // Feeds that same intent into the controller as start id 1.
        controller.withIntent(started).startCommand(0, 1)
        return controller
    }

    private fun awaitEvent(match: (RealtimeUiEvent) -> Boolean): RealtimeUiEvent {
        await { match(viewModel.realtimeUiEvents.value) }
        return viewModel.realtimeUiEvents.value
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test if the minute passes without the condition holding.
        assertTrue(condition())
    }
}
