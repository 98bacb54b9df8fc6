/*
 * Connects a voice-assistant screen to a realtime call and to stored preferences.
 * beginRealtimeCall starts the call through RealtimeCallManager and, once connected, launches
 * three collectors that turn UI events, AI audio chunks and microphone levels into Compose state
 * and a StateFlow. initialize records the current location in DataStore and keeps the basket count
 * in sync with the config's basket flow. Consent choices are written to DataStore by
 * updatePrefsFromAction and read back synchronously by getPrefsFromAction, whose result travels
 * with each call start. endRealtimeCall waits for the call to end, then navigates to the chat
 * screen and clears the mute flag.
 */
package assistant.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import call.service.CallStartParams
import call.service.RealtimeCallManager
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentCardType
import com.privomex.assistant.sdk.realtime.uievents.ContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.NoneEvent
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.kirk.Kirk
import configuration.JetAssistantConfig
import consent.UiAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.TimeZone
import kotlin.math.sqrt
import assistant.RealtimeAssistant
import analytics.ErrorReporter as ErrorLogger
import analytics.EventTracker2 as EventTracker
import logging.Logger as JetLogger

class RealtimeAssistantViewModel(
    application: Application,
    override val eventTracker: EventTracker,
    private val datastore: DataStore<Preferences>,
    override val config: JetAssistantConfig,
    private val kirk: Kirk,
    private val navigateTo: (ScreenRoute) -> Unit,
    private val realtimeCallManager: RealtimeCallManager = RealtimeCallManager(application),
) : ViewModel(), RealtimeAssistant {

    /**
     * Cleared by resetSessionIfLocationHasChanged when the stored location differs; set again by
     * initialize.
     */
    private var isInitialized = false
    /**
     * Set once when the basket collector starts and never cleared here, so at most one basket
     * collector runs per ViewModel.
     */
    private var isCollectingBasket = false

    /**
     * Starts true, and the structural policy means setting true again while it is already true
     * notifies no observer; nothing in this class sets it to false.
     */
    var configChanged = mutableStateOf(true, structuralEqualityPolicy())

    /**
     * Holds the RMS of the latest audio chunk, always clamped to 0..1 by calculateRMS.
     */
    override val aiSpeechAudioIntensity: MutableFloatState = mutableFloatStateOf(0f)

    override val micSpeechAudioIntensity: MutableFloatState = mutableFloatStateOf(0f)

    override val micMuted: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Starts at NoneEvent so observers have a value before any call connects.
     */
    private val _realtimeUiEvents = MutableStateFlow<RealtimeUiEvent>(NoneEvent)

    override val realtimeUiEvents: StateFlow<RealtimeUiEvent> = _realtimeUiEvents.asStateFlow()

    /**
     * This and the next flag start false on each new ViewModel and are set only by
     * updatePrefsFromAction; DataStore holds the persisted copy.
     */
    private val hasUserConsentedToShareData: MutableState<Boolean> = mutableStateOf(false)

    private val hasUserCompletedConsentFlow: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Written by both the basket flow in initialize and basket content cards during a call, so
     * whichever arrives last wins.
     */
    override val basketItemCount: MutableIntState = mutableIntStateOf(0)

    // Stores the current location and forces a new initialization when it differs from the stored one
    private suspend fun resetSessionIfLocationHasChanged() {
        val prefs = datastore.data.first()
        // With nothing stored, "UNDEFINED" is compared, so a first run normally counts as a
        // change.
        val location = prefs[PreferenceKeys.location()] ?: "UNDEFINED"
        // Falls back from coordinates to postcode to "NO_LOCATION"; the new value is stored on
        // every call, even when unchanged.
        val newLocation = config.location()?.toString() ?: config.postcode() ?: "NO_LOCATION"
        datastore.edit {
            it[PreferenceKeys.location()] = newLocation
        }
        if (location != newLocation) {
            JetLogger.log("Chatwise") {
                "Session reset by location change $location - $newLocation"
            }
            isInitialized = false
        }
    }

    override fun beginRealtimeCall() {
        viewModelScope.launch {
            // Read once so latitude and longitude come from the same location object.
            val location = config.location()
            realtimeCallManager.startCall(
                CallStartParams(
                    authToken = config.authToken() ?: "",
                    realtimeApiUrl = config.realtimeApiUrl(),
                    instructions = "",
                    tenant = config.tenant(),
                    postcode = config.postcode(),
                    latitude = location?.lat,
                    longitude = location?.lng,
                    lang = Locale.getDefault().toLanguageTag(),
                    basketInfo = config.basketInfo(),
                    deviceTimeZone = TimeZone.getDefault().id,
                    callScreenIntent = config.callScreenIntent(),
                    voice = config.voice(),
                    userAnalyticsId = config.userAnalyticsId(),
                    installationId = config.installationId(),
                    personalise = config.personalise(),
                    analyticalSessionId = config.analyticalSessionId(),
                    hasConsentedToShareData = getPrefsFromAction(UiAction.ConsentAccepted)
                ),
                onConnected = { callService ->
                    // Collect UI events from the call service
                    viewModelScope.launch {
                        // When the card type is basket-added or basket-removed, the count is taken
                        // from the event, with 0 if it carries no basket info, and onBasketChanged
                        // runs only when basket info is present; every event, basket or not, is
                        // then published.
                        callService.uiEvents.collect { event ->
                            // Handle basket events
                            when (event) {
                                is ContentCardEvent if event.cardType == ContentCardType.BasketItemsAdded
                                        || event.cardType == ContentCardType.BasketItemsRemoved ->  {
                                    basketItemCount.intValue = event.basketInfo?.itemCount ?: 0
                                    event.basketInfo?.let {
                                        config.onBasketChanged(it)
                                    }
                                }
                                else -> {}
                            }

                            // Publish the event to observers
                            _realtimeUiEvents.update { event }
                        }
                    }

                    // Collect AI audio chunks and derive their intensity
                    viewModelScope.launch {
                        // The callback runs once per 512-sample window and each run overwrites the
                        // intensity, so after a chunk is processed the value shown is that of its
                        // last window.
                        callService.audioChunks.collect { audioChunk ->
                            calculateRMS(audioChunk) { rms, _ ->
                                aiSpeechAudioIntensity.floatValue = rms
                            }
                        }
                    }

                    // Collect microphone volume levels
                    viewModelScope.launch {
                        callService.volumeLevels.collect { volume: Float ->
                            micSpeechAudioIntensity.floatValue = volume
                        }
                    }
                }
            )
        }
    }

    /**
     * Calculate RMS (Root Mean Square) of audio data.
     *
     * Supports:
     * - Gain adjustment for signal boost/attenuation
     * - Optional smoothing
     * - Chunk-by-chunk processing with callback
     * - Window size validation
     *
     * @param audioData Raw audio bytes (16-bit little-endian PCM expected)
     * @param windowSize Size of each chunk in samples (must be positive and even)
     * @param gain Optional gain to multiply RMS values (default: 1.0)
     * @param smooth Whether to apply smoothing to the RMS values (default: false)
     * @param smoothingFactor Factor for smoothing between 0 and 1 (default: 0.5)
     * @param callback Callback function to receive (rmsValue, chunkIndex)
     *
     * @throws IllegalArgumentException if windowSize is not positive or is odd
     */
    fun calculateRMS(
        audioData: ByteArray,
        windowSize: Int = 512,
        gain: Float = 1.0f,
        smooth: Boolean = false,
        smoothingFactor: Float = 0.5f,
        callback: (rmsValue: Float, chunkIndex: Int) -> Unit
    ) {
        // An even window is enforced even though the window counts samples, not bytes.
        require(windowSize > 0 && windowSize % 2 == 0) { "Window size must be a positive even number." }

        // asShortBuffer pairs bytes into 16-bit samples, so a trailing odd byte is ignored.
        val audioBuffer = ByteBuffer.wrap(audioData)
            .order(ByteOrder.LITTLE_ENDIAN)
            .asShortBuffer()

        val totalSamples = audioBuffer.remaining()

        // Example: 2600 bytes give 1300 samples; with windowSize 512 that is 2 full chunks,
        // indices 0 and 1, and a 276-sample remainder reported as chunk 2.
        val fullChunks = totalSamples / windowSize

        var prevRMS = 0f

        for (chunkIndex in 0 until fullChunks) {
            val startIdx = chunkIndex * windowSize
            var sumOfSquares = 0f

            for (i in 0 until windowSize) {
                // Dividing by Short.MAX_VALUE maps samples to about -1..1; Short.MIN_VALUE gives
                // slightly below -1, which the final clamp absorbs.
                val sample = audioBuffer[startIdx + i].toFloat() / Short.MAX_VALUE
                sumOfSquares += sample * sample
            }
            // Gain is applied before smoothing and clamping, so prevRMS keeps the unclamped value.
            var rms = sqrt(sumOfSquares / windowSize) * gain

            if (smooth) {
                // prevRMS starts at 0, so with factor 0.5 a first raw RMS of 0.4 is reported as
                // 0.2.
                rms = prevRMS * (1 - smoothingFactor) + rms * smoothingFactor
                prevRMS = rms
            }
            callback(rms.coerceIn(0f, 1f), chunkIndex)
        }

        // Shorter than windowSize, so its RMS is averaged over only the leftover samples; with
        // fewer samples than windowSize this is the only callback.
        val remainingSamples = totalSamples % windowSize
        if (remainingSamples > 0) {
            val startIdx = fullChunks * windowSize
            var sumOfSquares = 0f

            for (i in 0 until remainingSamples) {
                val sample = audioBuffer[startIdx + i].toFloat() / Short.MAX_VALUE
                sumOfSquares += sample * sample
            }
            var rms = sqrt(sumOfSquares / remainingSamples) * gain

            if (smooth) {
                // prevRMS is not updated because this is the last callback.
                rms = prevRMS * (1 - smoothingFactor) + rms * smoothingFactor
            }
            callback(rms.coerceIn(0f, 1f), fullChunks)
        }
    }

    override fun endRealtimeCall() {
        // Blocks the caller until endCall finishes, so navigation and the mute reset happen only
        // after the call has ended.
        runBlocking {
            realtimeCallManager.endCall()
            navigateTo(ScreenRoute.Chat)
            micMuted.value = false
        }
    }

    override fun getPrefsFromAction(uiAction: UiAction): Boolean {
        // Both consent actions map to the same key, so either one returns the stored consent
        // value; any other action throws.
        val key = when (uiAction) {
            UiAction.ConsentAccepted, UiAction.ConsentDeclined -> PreferenceKeys.consentedToShareData()
            else -> throw RuntimeException("Unsupported action $uiAction")
        }
        // Reads a single snapshot; a key never written yields false.
        val result = runBlocking {
            datastore.data.first()
        }[key] ?: false
        return result
    }

    override fun initialize() {
        viewModelScope.launch {
            // Runs first so a location change can clear isInitialized before the checks below.
            resetSessionIfLocationHasChanged()

            if (isInitialized) {
                return@launch
            }
            isInitialized = true
            if (isCollectingBasket) {
                return@launch
            }
            isCollectingBasket = true

            // collect does not return while the flow is active, so this coroutine keeps running.
            // Its own flag outlives a location change, so repeat calls start no second collector.
            config.basketInfoFlow().collect { basketItemCount.intValue = it?.itemCount ?: 0 }
        }
    }

    override fun interruptRealtimeAiTalking() {
        // Launched so the caller does not wait for the interrupt to complete.
        viewModelScope.launch { realtimeCallManager.interruptAiTalking() }
    }

    fun logError(conversationId: String, message: String) {
        val exception = ErrorLogger.conversationError(conversationId, message)
        ErrorLogger.report(kirk, exception)
    }

    override fun muteMicrophone(mute: Boolean) {
        // Sets the call's microphone before updating the UI flag, so the two hold the same value.
        realtimeCallManager.setMicMuted(mute)
        micMuted.value = mute
    }

    fun navigateTo(route: ScreenRoute) {
        // invoke is written out because navigateTo(route) here would resolve to this function and
        // call itself; the call at endRealtimeCall goes through this function to the constructor
        // lambda.
        navigateTo.invoke(route)
    }

    fun onConfigChanged() {
        configChanged.value = true
    }

    override fun updatePrefsFromAction(uiAction: UiAction) {
        // Each action gives a key and value pair; unsupported actions yield nulls and nothing is
        // stored, with no exception, unlike getPrefsFromAction.
        val (preferenceKey: Preferences.Key<Boolean>?, value) = when (uiAction) {
            UiAction.ConsentAccepted -> {
                hasUserConsentedToShareData.value = true
                Pair(PreferenceKeys.consentedToShareData(), true)
            }
            UiAction.ConsentDeclined -> {
                hasUserConsentedToShareData.value = false
                Pair(PreferenceKeys.consentedToShareData(), false)
            }
            UiAction.ConsentContinue -> {
                hasUserCompletedConsentFlow.value = true
                Pair(PreferenceKeys.completedConsentFlow(), true)
            }
            else -> null to null
        }
        if (preferenceKey != null && value != null) {
            // The Compose flag changes at once but the DataStore write is asynchronous, so a
            // getPrefsFromAction made right after may still return the earlier value.
            viewModelScope.launch {
                datastore.edit { prefs -> prefs[preferenceKey] = value }
            }
        }
    }
}
