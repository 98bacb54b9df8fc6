/*
 * Drives a polling timer for an auth challenge screen and logs auth events in the background.
 * startPolling runs a loop on the io dispatcher that posts PollState.Poll to pollStateData every
 * POLL_DELAY_IN_MS; observers react to each Poll. stopPolling cancels the loop and posts
 * PollState.Stop. All coroutines run in viewModelScope, so they also end when the ViewModel is
 * cleared.
 */
package app.auth.challenge

import Vf.AuthEvent
import Vf.AuthEventLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AccountLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ug.PollState
import dispatchers.CoroutineDispatchers

class ChallengeViewModel(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val authEventLogger: AuthEventLogger
) : ViewModel() {

    companion object {
        const val POLL_DELAY_IN_MS = 500L
    }

    /**
     * Holds the current loop so a restart or stop can cancel it; null until startPolling first
     * runs.
     */
    private var pollingJob: Job? = null

    val pollStateData =
        MutableLiveData<PollState>()

    private fun logAsyncAuthEvent(authEvent: AuthEvent) {
        viewModelScope.launch {
            authEventLogger.log(authEvent)
        }
    }

    /**
     * The first Poll arrives after one delay, not at once: with 500 ms, Polls come at about 500,
     * 1000, 1500 ms and so on. postValue is used because this runs off the main thread.
     */
    private suspend fun loopOnDelay() {
        withContext(coroutineDispatchers.io) {
            delay(POLL_DELAY_IN_MS)
            while (true) {
                pollStateData.postValue(PollState.Poll)
                delay(POLL_DELAY_IN_MS)
            }
        }
    }

    fun logEvent(authEvent: AuthEvent) {
        logAsyncAuthEvent(authEvent)
    }

    fun startPolling() {
        // Cancelling any earlier job first keeps at most one loop posting Poll at a time.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            try {
                loopOnDelay()
            } catch (e: CancellationException) {
                // Cancellation from stopPolling, a restart or scope teardown ends up here and is
                // logged.
                AccountLog.log(
                    TAG,
                    "Cancelling polling loop. Catching cancellation exception, ${e.localizedMessage}"
                )
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        // Stop is posted after the cancel, so it follows any Poll already queued.
        pollStateData.postValue(PollState.Stop)
    }
}
