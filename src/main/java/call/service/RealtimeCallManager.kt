package call.service

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.status.ClientBasketInfo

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

/**
 * Starts and ends the assistant's realtime call: [RtaCallService] runs the call in the foreground
 * (started with its BEGIN_CALL_ARGS), and once bound it is handed to the caller, who reads the
 * call's events, the assistant's audio and the microphone's level from it.
 */
class RealtimeCallManager(private val application: Application) {
    private var connection: ServiceConnection? = null
    private var service: RtaCallService? = null

    fun startCall(params: CallStartParams, onConnected: (RtaCallService) -> Unit) {
        if (connection != null) return
        val intent = Intent(application, RtaCallService::class.java)
            .putExtra("BEGIN_CALL_ARGS", BeginCallArgs.of(params))
        ContextCompat.startForegroundService(application, intent)
        val bound = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val started = (binder as RtaCallService.LocalBinder).getService()
                if (connection !== this) {
                    started.endRealtimeCall()
                    application.unbindService(this)
                    return
                }
                service = started
                onConnected(started)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
            }
        }
        connection = bound
        application.bindService(Intent(application, RtaCallService::class.java), bound, Context.BIND_AUTO_CREATE)
    }

    /** Ends the call; the service stops itself once the call's audio and connection are closed. */
    fun endCall() {
        val current = service
        current?.endRealtimeCall()
        if (current != null) connection?.let { application.unbindService(it) }
        connection = null
        service = null
    }

    suspend fun interruptAiTalking() {
        service?.interruptAiTalking()
    }

    fun setMicMuted(mute: Boolean) {
        service?.setMicMuted(mute)
    }
}
