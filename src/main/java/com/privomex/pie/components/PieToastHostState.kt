package com.privomex.pie.components

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * PieToastHostState — state holder for the toast host.
 *
 * Holds at most one active toast. Concurrent [showToast] calls suspend until the
 * current toast finishes — same model as Material's `SnackbarHostState`.
 *
 * State is exposed as Compose [mutableStateOf].
 */
@Stable
class PieToastHostState {
    /** Backing state — exposes the toast visuals to the host. */
    internal val snackbarState = SnackbarHostState()

    /** Dismiss icon of the current toast; [DismissIcon.None] when no toast is shown. */
    var dismissIcon by mutableStateOf<DismissIcon>(DismissIcon.None)
        /**
         * Only showToast writes this, inside the mutex.
         */
        private set

    /** Current severity variant for the toast currently displayed; Neutral when no toast is shown. */
    var variant by mutableStateOf<Severity>(Severity.FullSeverity.Neutral)
        private set

    /** Caller-provided Modifier for the current toast's outer container. */
    var modifier by mutableStateOf<Modifier>(Modifier)
        private set

    /**
     * Serializes showToast so that only one toast owns dismissIcon, variant and modifier at a
     * time.
     */
    private val mutex = Mutex()

    /**
     * Suspends until the previous toast (if any) finishes, then displays a new one.
     * Returns the dismiss reason (`ActionPerformed` or `Dismissed`).
     */
    suspend fun showToast(
        message: String,
        dismissIcon: DismissIcon = DismissIcon.None,
        variant: Severity = Severity.FullSeverity.Neutral,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        modifier: Modifier = Modifier
    ): SnackbarResult = mutex.withLock {
        try {
            // These are set before showSnackbar so the host never renders the new message with the
            // previous toast's visuals.
            this.dismissIcon = dismissIcon
            this.variant = variant
            this.modifier = modifier
            snackbarState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration
            )
        } finally {
            // Runs on dismissal, action or coroutine cancellation, so an empty host always sees
            // the None/Neutral/Modifier defaults.
            this.dismissIcon = DismissIcon.None
            this.variant = Severity.FullSeverity.Neutral
            this.modifier = Modifier
        }
    }
}
