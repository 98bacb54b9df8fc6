/*
 * Wraps a Material 3 snackbar host and adds observable icon, variant and modifier state that
 * describes the toast currently shown. showToast sets that state, shows the snackbar and suspends
 * until it is dismissed or its action runs, then restores the defaults. A mutex makes concurrent
 * callers wait their turn, so one call's styling is not overwritten while its toast is on screen.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PieToastHostState internal constructor() {

  val snackbarHostState: SnackbarHostState = SnackbarHostState()

  var icon: CloseAction by mutableStateOf(CloseAction.None)
    private set
  var variant: ToastVariant by mutableStateOf(ToastVariant.ToastTone.Neutral)
    private set
  var modifier: Modifier by mutableStateOf(Modifier)
    private set

  private val mutex = Mutex()

  suspend fun showToast(
    message: String,
    toastDismissIcon: CloseAction = CloseAction.None,
    variant: ToastVariant = ToastVariant.ToastTone.Neutral,
    actionLabel: String? = null,
    duration: SnackbarDuration = SnackbarDuration.Short,
    modifier: Modifier = Modifier,
  ): SnackbarResult = mutex.withLock {
    try {
      icon = toastDismissIcon
      this.variant = variant
      this.modifier = modifier
      // Passing false for withDismissAction stops the host from adding its own dismiss button.
      snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        withDismissAction = false,
        duration = duration
      )
    } finally {
      // Runs even if the caller is cancelled, so the styling is reset whenever a showToast call
      // ends.
      icon = CloseAction.None
      this.variant = ToastVariant.ToastTone.Neutral
      this.modifier = Modifier
    }
  }

}
