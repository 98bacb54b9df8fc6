package app.processdeath

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update

/**
 * This [ProcessReadiness] singleton keeps a flag to indicate whether process is ready to be used.
 * Starts at `false`.
 *
 * Also holds a flow of [DiagnosticEvent]s that replays up to 64 events to new collectors.
 */
object ProcessReadiness {

    private val mutableReadyState = MutableStateFlow(false)
    val readyState: StateFlow<Boolean> get() = mutableReadyState
    /**
     * New collectors get the latest 64 events. With no extra buffer, emit suspends only while a
     * slow collector is 64 events behind.
     */
    val breadcrumbs = MutableSharedFlow<DiagnosticEvent>(replay = 64, extraBufferCapacity = 0)

    val breadcrumbFlow: Flow<DiagnosticEvent> = breadcrumbs

    fun setReady(isReady: Boolean) {
        // StateFlow skips the emission when the value is unchanged.
        mutableReadyState.update { isReady }
    }
}
