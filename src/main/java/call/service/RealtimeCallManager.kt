package call.service

import android.app.Application
import android.content.Intent
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiError
import com.privomex.assistant.sdk.realtime.uievents.RtaUiErrorEvent
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** What a realtime call starts with: who calls, where from, and the realtime server's address. */
data class CallStartParams(
    val authToken: String,
    val realtimeApiUrl: String,
    val instructions: String,
    val tenant: String,
    val postcode: String?,
    val latitude: Double?,
    val longitude: Double?,
    val lang: String,
    val basketInfo: ClientBasketInfo?,
    val deviceTimeZone: String,
    val callScreenIntent: Intent,
    val voice: Voice?,
    val userAnalyticsId: String?,
    val installationId: String?,
    val personalise: Boolean,
    val analyticalSessionId: String?,
    val hasConsentedToShareData: Boolean,
)

/** A running call as its screen sees it: the assistant's events, its audio and the microphone's level. */
class RealtimeCall internal constructor() {
    internal val uiEventChannel = Channel<RealtimeUiEvent>(Channel.BUFFERED)
    val uiEvents: Flow<RealtimeUiEvent> = uiEventChannel.receiveAsFlow()
    val audioChunks: Flow<ByteArray> = Channel<ByteArray>().receiveAsFlow()
    val volumeLevels: Flow<Float> = Channel<Float>().receiveAsFlow()
}

/**
 * Starts and ends the assistant's realtime call. The call service that streams the microphone and the
 * assistant's voice (`RtaCallService`) is not in the build: this opens the realtime websocket and reports
 * a CONNECTION_ERROR on the call's events when it can't be reached.
 */
class RealtimeCallManager(private val application: Application) {
    private val client = OkHttpClient()
    private var socket: WebSocket? = null
    private var call: RealtimeCall? = null
    private var micMuted = false

    fun startCall(params: CallStartParams, onConnected: (RealtimeCall) -> Unit) {
        if (call != null) return
        val started = RealtimeCall().also { call = it }
        onConnected(started)
        val request = Request.Builder().url(params.realtimeApiUrl).header("Authorization", "Bearer ${params.authToken}").build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                started.uiEventChannel.trySend(
                    RtaUiErrorEvent(RtaUiError("CONNECTION_ERROR", "Failed to connect to ${params.realtimeApiUrl}, check your internet?"))
                )
            }
        })
    }

    fun endCall() {
        socket?.close(1000, null)
        socket = null
        call?.uiEventChannel?.close()
        call = null
    }

    /** The assistant's voice plays in the call service; without it there is no speech to cut short. */
    fun interruptAiTalking() = Unit

    fun setMicMuted(mute: Boolean) {
        micMuted = mute
    }
}
