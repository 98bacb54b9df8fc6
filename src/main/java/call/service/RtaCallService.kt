/*
 * Runs a realtime voice call as an Android service. When a start intent carries BeginCallArgs, it
 * posts a foreground notification, switches audio to communication mode, and connects a
 * RealtimeClient that streams microphone chunks to the server once a session has been created.
 * Server events go through handleServerEvent, which maps them to UI events on uiEventChannel,
 * while audio delta and done events go to AudioPlayer handlers registered with the connection.
 * Bound clients reach the service through LocalBinder and observe uiEvents, audioChunks and
 * volumeLevels. realtimeClient and callStarting reject a second start until endRealtimeCall clears
 * them.
 */
package call.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import audio.AudioPlayer
import audio.AudioReader
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ClientApp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.RtaConversationItemTruncateEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.client.RtaCreateSessionEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.client.RtaInputAudioBufferAppendEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ErrorEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.LinkBasketEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.LoveEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaChangeColorEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaContentCardEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaDynamicShapeEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaHappyFaceEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaInputAudioBufferClearedEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaInputAudioBufferCommittedEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaInputAudioBufferSpeechStartedEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaInputAudioBufferSpeechStoppedEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaResponseAudioDeltaEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaResponseAudioDoneEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaResponseAudioTranscriptDoneEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaSentimentDetectedEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaSessionCreatedEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaWorkingCompleteEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaWorkingEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.SadFaceEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiPaletteEvent as ChangeColorEvent
import com.privomex.assistant.sdk.realtime.uievents.ContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.HappyFaceEvent
import com.privomex.assistant.sdk.realtime.uievents.LinkBasketEvent2
import com.privomex.assistant.sdk.realtime.uievents.LoveEvent2
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiTranscriptEvent as ResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiDynamicShapeEvent
import com.privomex.assistant.sdk.realtime.uievents.SadFaceEvent2
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSentimentEvent as SentimentDetectedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiConnectedEvent as SessionCreatedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiErrorEvent as UiErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.WorkingCompleteEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWonderEvent as WorkingEvent
import realtime.ResponseConfig
import realtime.RealtimeClient
import realtime.RtaRealtimeServerConnection
import com.privomex.assistant.sdk.realtime.uievents.RtaUiError as ErrorInfo
import logging.RtaLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RtaCallService : Service() {

    /**
     * Assigned in startRealtimeCallInternal, so endRealtimeCall checks isInitialized before
     * touching it in case no call was ever started.
     */
    private lateinit var audioReader: AudioReader
    private lateinit var audioPlayer: AudioPlayer
    /**
     * Set only inside callJob, and reset to null by endRealtimeCall; while non-null,
     * startRealtimeCall ignores new start requests.
     */
    private var realtimeClient: RealtimeClient? = null
    private var callJob: Job? = null
    /**
     * Raised on the thread that handles onStartCommand and cleared from an IO coroutine in
     * endRealtimeCall, so it is volatile to make each write visible across those threads.
     */
    @Volatile
    private var callStarting = false
    private lateinit var rtaRealtimeServerConnection: RtaRealtimeServerConnection
    /**
     * The SupervisorJob keeps one failed child coroutine, such as a failing send, from cancelling
     * the scope and every other launch on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val sessionConfig = rtaGlobalSessionConfig
    private var audioSessionId: Int = -1

    /**
     * With capacity 1 a send suspends while one event is still unread, which is why every send
     * here runs in its own launched coroutine; receiveAsFlow hands each event to only one
     * collector.
     */
    private val uiEventChannel = Channel<RealtimeUiEvent>(1)
    val uiEvents: Flow<RealtimeUiEvent> = uiEventChannel.receiveAsFlow()
    private val audioOutChannel = Channel<ByteArray>(1)
    val audioChunks: Flow<ByteArray> = audioOutChannel.receiveAsFlow()
    /**
     * CONFLATED keeps only the latest level, so a send never suspends and a slow collector skips
     * straight to the most recent volume.
     */
    private val volumeChannel = Channel<Float>(Channel.CONFLATED)
    val volumeLevels: Flow<Float> = volumeChannel.receiveAsFlow()


    /**
     * The channel id must match the one given to NotificationCompat.Builder below; creating a
     * channel that already exists is allowed, so this runs on every start.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            "audio_streaming_channel",
            "JET AI Realtime Call",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Notifications for JET AI Realtime call status"
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    /**
     * Teardown runs in the order interrupt, cancel, stop, release. Truncation is sent while the
     * player and connection still exist; cancelling callJob then ends the connect call and the mic
     * streaming loop. keepService is true from the notification's stop action, so the service
     * stays alive for bound clients.
     */
    fun endRealtimeCall(keepService: Boolean = false) {
        scope.launch {
            // interruptAiTalking uses both audioPlayer and rtaRealtimeServerConnection, so both
            // must have been assigned.
            if (this@RtaCallService::audioPlayer.isInitialized &&
                this@RtaCallService::rtaRealtimeServerConnection.isInitialized
            ) {
                interruptAiTalking()
            }
            // Cancelling makes isActive false in the callJob catch block, which then logs instead
            // of emitting a connection error.
            callJob?.cancel()
            callJob = null
            if (this@RtaCallService::audioReader.isInitialized) {
                audioReader.stop()
            }
            if (this@RtaCallService::audioPlayer.isInitialized) {
                audioPlayer.release()
                (application.getSystemService(AUDIO_SERVICE) as AudioManager).mode =
                    AudioManager.MODE_NORMAL
            }
            // Clearing both guards lets the next start intent begin a new call.
            realtimeClient = null
            callStarting = false

            // Removes the notification posted by showForegroundNotification along with the
            // foreground state.
            stopForeground(STOP_FOREGROUND_REMOVE)
            if (!keepService) {
                stopSelf()
            }
        }
    }

    /**
     * The stop action targets this service, so tapping End Call is delivered back to
     * onStartCommand. Request code 0 with FLAG_UPDATE_CURRENT means each call reuses and refreshes
     * the same PendingIntent, and FLAG_IMMUTABLE is required on recent Android targets.
     */
    private fun showForegroundNotification(beginCall: BeginCallArgs) {
        val stopIntent = Intent(this, RtaCallService::class.java).apply {
            action = "com.privomex.pie.action.STOP_SERVICE"
        }
        val stopPendingIntent = PendingIntent.getService(
            this, 0, stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Tapping the notification returns to the existing activity instead of starting a new one
        val openAppIntent = beginCall.intent().apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val openAppPendingIntent = PendingIntent.getActivity(
            this, 0, openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification =
            NotificationCompat.Builder(this, "audio_streaming_channel")
                .setContentTitle("JET Realtime")
                .setContentIntent(openAppPendingIntent)
                .setSmallIcon(com.privomex.assistant.sdk.R.drawable.ic_pie_av_microphone)
                .addAction(
                    com.privomex.assistant.sdk.R.drawable.ic_pie_functionality_close,
                    "End Call",
                    stopPendingIntent
                )
                .build()
        // A fixed id of 1 means each later call replaces the same notification instead of adding
        // another.
        startForeground(1, notification)
    }


    private fun startRealtimeCall(beginCall: BeginCallArgs) {
        // Returns when a call is starting or already holds a client. The client is only stored
        // once callJob begins.
        if (realtimeClient != null || callStarting) {
            return
        }
        // The flag is raised before the launch, so a second start intent arriving before callJob
        // stores the client is still rejected. Example: two start intents back to back, the first
        // sets the flag and the second returns early.
        callStarting = true
        scope.launch {
            startRealtimeCallInternal(beginCall)
        }
    }

    /**
     * Each level is sent from its own coroutine; the conflated channel keeps only the newest one.
     */
    private fun sendVolume(volumeLevel: Float) {
        scope.launch {
            volumeChannel.send(volumeLevel)
        }
    }


    /**
     * Runs on an IO coroutine launched by startRealtimeCall. It builds the client, audio objects
     * and connection, then launches callJob. audioReader, audioPlayer and
     * rtaRealtimeServerConnection are reassigned on every call.
     */
    private fun startRealtimeCallInternal(beginCall: BeginCallArgs) {

        val sessionConfig = this.sessionConfig
        val realtimeUrl = beginCall.realtimeUrl()
        val realtimeClient = RealtimeClient(sessionConfig, realtimeUrl)

        val audioManagerAudioManager: AudioManager =
            application.getSystemService(AUDIO_SERVICE) as AudioManager
        // Selects voice-call audio routing for the call; endRealtimeCall sets MODE_NORMAL back
        // after releasing the player.
        audioManagerAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION

        audioReader = AudioReader(
            application,
            scope,
            micVolumeListener = { volumeLevel -> sendVolume(volumeLevel) }
        )
        audioPlayer = AudioPlayer(application)
        audioSessionId = audioReader.audioSessionId
        // The player is attached to the reader's audio session id, so capture and playback share
        // one session.
        audioPlayer.attachAudioSession(audioSessionId)

        audioPlayer.setListener(object : AudioPlayer.Listener {
            override fun onPlaybackStarted() {
                println("onPlaybackStarted")
            }

            // Every chunk the player writes is forwarded to audioChunks from its own coroutine, so
            // the player is never held up by a slow collector.
            override fun onWriteBytes(bytes: ByteArray) {
                scope.launch {
                    audioOutChannel.send(bytes)
                }
            }

            override fun onPlaybackEnded() {
                println("onPlaybackEnded")
            }
        })

        val responseConfig = ResponseConfig()

        // Only audio delta and done events get connection handlers; toRtaUiEvent maps both of them
        // to null.
        val serverEventHandlers = mapOf<kotlin.reflect.KClass<*>, realtime.EventHandler<*>>(
            RtaResponseAudioDoneEvent::class to AudioDoneHandler(audioPlayer),
            RtaResponseAudioDeltaEvent::class to AudioDeltaHandler(audioPlayer)
        )
        rtaRealtimeServerConnection =
            RtaRealtimeServerConnection(logger = RtaLogger(), serverEventHandlers)

        // Pixel dimensions are read here and sent as part of RtaCreateSessionEvent.
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels


        callJob = scope.launch(Dispatchers.IO) {
            try {
                // From this point the non-null client also blocks new starts, on top of
                // callStarting.
                this@RtaCallService.realtimeClient = realtimeClient
                // The first lambda runs once the connection is established, and the trailing
                // lambda receives each server event and passes it to handleServerEvent.
                realtimeClient.connect(
                    beginCall.authToken(),
                    beginCall.hasUserConsent(),
                    beginCall.userAnalyticsId(),
                    beginCall.analyticalSessionId(),
                    beginCall.installId(),
                    beginCall.personalise(),
                    rtaRealtimeServerConnection,
                    {
                        // Once connected, create the session and then stream microphone audio to the server
                        rtaRealtimeServerConnection.send(
                            RtaCreateSessionEvent(
                                beginCall.tenant(),
                                beginCall.postcode(),
                                beginCall.latitude(),
                                beginCall.longitude(),
                                beginCall.locale(),
                                beginCall.basketInfo(),
                                beginCall.timeZoneId(),
                                beginCall.voice(),
                                ClientApp.ANDROID,
                                screenWidth,
                                screenHeight
                            )
                        ) { whenever = { event -> event is RtaSessionCreatedEvent } }
                        println("Starting audio capture...")
                        // Recording starts only after the session-creation send returns. The
                        // collect below runs until callJob is cancelled or the flow ends, and each
                        // chunk is sent as an append event.
                        audioReader.startRecording()
                        audioReader.audioFlow().collect { audio ->
                            rtaRealtimeServerConnection.send(RtaInputAudioBufferAppendEvent(audio = audio))
                        }
                    }
                ) { event: RtaServerEvent ->
                    this@RtaCallService.handleServerEvent(event)
                }
            } catch (ex: Exception) {
                println(ex.stackTraceToString())
                // When endRealtimeCall cancels callJob, the cancellation surfaces here as an
                // exception while the coroutine is no longer active. Only failures that happen
                // while the job is still active become a CONNECTION_ERROR UI event.
                if (!this@launch.isActive) {
                    Log.d(
                        TAG,
                        "RealtimeClient connect coroutine was cancelled, not emitting error"
                    )
                } else {
                    uiEventChannel.send(
                        UiErrorEvent(
                            ErrorInfo(
                                code = "CONNECTION_ERROR",
                                message = "Failed to connect to ${beginCall.realtimeUrl()}, check your internet?"
                            )
                        )
                    )
                }
            }

        }
    }

    /**
     * The when is an expression with no else branch, so it must cover every RtaServerEvent subtype
     * and a new server event type needs a branch here. Object events are matched by equality
     * rather than with is. A null result means the UI gets nothing.
     */
    private fun toRtaUiEvent(serverEvent: RtaServerEvent): RealtimeUiEvent? {

        return when (serverEvent) {
            is RtaResponseAudioTranscriptDeltaEvent -> ResponseAudioTranscriptDeltaEvent(
                text = serverEvent.delta
            )

            is RtaSentimentDetectedEvent -> SentimentDetectedEvent(
                sentiment = serverEvent.sentiment,
                color = serverEvent.color
            )

            is RtaSessionCreatedEvent -> SessionCreatedEvent(
                primaryColor = serverEvent.gradStart,
                secondaryColor = serverEvent.gradMid,
                tertiaryColor = serverEvent.gradEnd
            )

            is RtaInputAudioBufferSpeechStartedEvent -> {
                // First step in cancelling the AI response
                scope.launch { interruptAiTalking() }
                // The interrupt is launched rather than awaited, so the mapping returns at once.
                null
            }

            is RtaInputAudioBufferSpeechStoppedEvent -> null
            is RtaInputAudioBufferClearedEvent -> null
            is RtaInputAudioBufferCommittedEvent -> null
            is RtaResponseAudioTranscriptDoneEvent -> null
            is RtaResponseAudioDeltaEvent -> null
            is RtaResponseAudioDoneEvent -> null
            is RtaWorkingEvent -> WorkingEvent

            is ErrorEvent -> UiErrorEvent(
                ErrorInfo(
                    code = serverEvent.error.code,
                    message = serverEvent.error.message
                )
            )

            is RtaContentCardEvent -> ContentCardEvent(
                cardType = serverEvent.cardType,
                header = serverEvent.header,
                content = serverEvent.content,
                basketInfo = serverEvent.basketInfo
            )

            // RtaWorkingCompleteEvent and the face, love and basket events are singletons, each
            // mapped to a singleton UI event.
            RtaWorkingCompleteEvent -> WorkingCompleteEvent
            is RtaChangeColorEvent -> ChangeColorEvent(
                primaryColor = serverEvent.start,
                secondaryColor = serverEvent.mid,
                tertiaryColor = serverEvent.end
            )

            RtaHappyFaceEvent -> HappyFaceEvent
            LoveEvent -> LoveEvent2
            SadFaceEvent -> SadFaceEvent2
            LinkBasketEvent -> LinkBasketEvent2
            is RtaDynamicShapeEvent -> RtaUiDynamicShapeEvent(
                points = serverEvent.points
            )
        }

    }

    /**
     * Called for every server event from the connection. UNDISPATCHED makes each send begin on the
     * calling thread at once, so events enter the channel in the order they arrive. If the channel
     * is full, suspended senders are served first-in first-out, which keeps that order.
     */
    private fun handleServerEvent(event: RtaServerEvent) {
        val uiEvent = toRtaUiEvent(event)
        if (uiEvent != null) {
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                uiEventChannel.send(uiEvent)
            }
        }
    }

    /**
     * interruptPlayback stops the player and reports the state it was in. Only when a segment was
     * playing is a truncate sent, with that segment's item id, content index and elapsed time, so
     * the server knows how much was heard. Example: after 2500 ms of playback, audioEndMs is 2500;
     * otherwise nothing is sent.
     */
    suspend fun interruptAiTalking() {
        val chunk = audioPlayer.interruptPlayback()
        val state = chunk.state()
        if (state is AudioPlayer.Playing) {
            rtaRealtimeServerConnection.send(
                RtaConversationItemTruncateEvent(
                    itemId = state.segment().itemId(),
                    contentIndex = state.segment().contentIndex(),
                    audioEndMs = chunk.elapsedMs().toInt()
                )
            )
        }
    }

    /**
     * Requires a started call, because reading the lateinit audioReader before
     * startRealtimeCallInternal assigns it throws UninitializedPropertyAccessException.
     */
    fun setMicMuted(muted: Boolean) {
        audioReader.setMuted(muted)

    }

    // Start Android SDK specific logic
    inner class LocalBinder : Binder() {
        /**
         * Returns the outer instance, so same-process clients call its public methods and collect
         * its flows directly.
         */
        fun getService(): RtaCallService = this@RtaCallService
    }

    /**
     * Every bind gets a new LocalBinder, and all of them point to the same service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return LocalBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * With START_STICKY the system may restart the service with a null intent; beginCall is then
     * null and no call starts. The stop action ends the call but keeps the service running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "com.privomex.pie.action.STOP_SERVICE") {
            scope.launch {
                endRealtimeCall(true)
            }
            return START_STICKY
        }

        // From TIRAMISU onward the typed getParcelableExtra overload is used, and older versions
        // fall back to the deprecated untyped one.
        val beginCall = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("BEGIN_CALL_ARGS", BeginCallArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<BeginCallArgs?>("BEGIN_CALL_ARGS")
        }
        if (beginCall != null) {
            // The notification is posted before the call starts, because a foreground-started
            // service must call startForeground promptly. A repeated start during a call still
            // re-posts it, while startRealtimeCall returns early.
            createNotificationChannel()
            showForegroundNotification(beginCall = beginCall)
            startRealtimeCall(beginCall)
        }

        return START_STICKY
    }

    companion object {
        private const val TAG = "RtaCallService"
    }


}
