/*
 * Runs the server side of ID verification around the ID-capture SDK. loadToken puts the token on
 * sdkToken, the screen stores the captured front through setSmartDocumentResult, and performIDV
 * sends both and publishes the verdict on idStatus or a failure on errorEvent. performIDV reads
 * the token and the front from this view model's own flows, so it must follow the other two steps.
 */
package com.privomex.age.verification.ui

import ageverification.AgeVerificationTrackingData
import android.graphics.Bitmap
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.smartDocument.SmartDocumentResult
import com.privomex.age.verification.datasource.IdVerificationService
import com.renvalio.checkout.ageverification.AgeVerificationError
import dj.IdStatus
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import livedata.Event

/**
 * The ID verification: fetches the ID-capture SDK's token from the server, keeps the captured
 * front of the ID, and has the server check it. Each outcome is handed out once as an [Event].
 */
class VerifyAgeViewModel(
    private val service: IdVerificationService,
    val trackingData: AgeVerificationTrackingData?,
) : ViewModel() {

    /**
     * Lets the injector build the view model with tracking data known only when the screen opens;
     * factory wraps it for ViewModelProvider.
     */
    fun interface VerifyAgeViewModelFactory {
        fun create(trackingData: AgeVerificationTrackingData?): VerifyAgeViewModel
    }

    /**
     * A replay of one keeps the latest token, so a late collector still gets it and performIDV can
     * read it from the replay cache.
     */
    private val _sdkToken = MutableSharedFlow<Event<String>>(replay = 1)
    val sdkToken: SharedFlow<Event<String>> = _sdkToken

    private val _idStatus = MutableSharedFlow<Event<IdStatus>>(replay = 1)
    val idStatus: SharedFlow<Event<IdStatus>> = _idStatus

    private val _errorEvent = MutableSharedFlow<Event<AgeVerificationError>>(replay = 1)
    val errorEvent: SharedFlow<Event<AgeVerificationError>> = _errorEvent

    private val _sdcFrontResult = MutableStateFlow<FeatureSessionResult?>(null)
    val sdcFrontResult: StateFlow<FeatureSessionResult?> = _sdcFrontResult

    fun loadToken() {
        viewModelScope.launch {
            // Any failure, network or parsing, becomes SDKInitializationFailed instead of reaching
            // the caller.
            runCatching { service.sdkToken().token }
                .onSuccess { _sdkToken.emit(Event(it)) }
                .onFailure { _errorEvent.emit(Event(AgeVerificationError.SDKInitializationFailed)) }
        }
    }

    fun setSmartDocumentResult(result: SmartDocumentResult) {
        _sdcFrontResult.value = result
    }

    /** Sends the captured front of the ID, under the SDK token, to the server's check. */
    fun performIDV() {
        // A missing or non-document capture, or no token yet, makes the call a no-op with no error
        // emitted.
        val front = _sdcFrontResult.value as? SmartDocumentResult ?: return
        val token = _sdkToken.replayCache.firstOrNull()?.peekContent() ?: return
        viewModelScope.launch {
            // A verdict of false becomes IdStatus.Failed, not an error; only a failed request
            // emits IdVerificationRequestFailed.
            runCatching {
                service.verify(IdVerificationService.IdVerificationRequest(token, front.imageRepresentation.bitmap.toBase64Png()))
            }.onSuccess { _idStatus.emit(Event(if (it.verified) IdStatus.Completed else IdStatus.Failed)) }
                .onFailure { _errorEvent.emit(Event(AgeVerificationError.IdVerificationRequestFailed)) }
        }
    }

    private fun Bitmap.toBase64Png(): String {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value is ignored; NO_WRAP keeps the base64 on one line
        // as a single JSON string.
        compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        fun factory(factory: VerifyAgeViewModelFactory, trackingData: AgeVerificationTrackingData?): ViewModelProvider.Factory =
            viewModelFactory { initializer { factory.create(trackingData) } }
    }
}
