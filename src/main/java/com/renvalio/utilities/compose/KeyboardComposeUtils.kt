package com.renvalio.utilities.compose

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Remembers the [Boolean] (in State) of the keyboard open status
 * @return
 * [State] telling if the soft keyboard is open. *true* when it is open, *false* otherwise
 */
@SuppressLint("ComposableNaming")
@Composable
fun isSoftKeyboardOpenState(): State<Boolean> {
    // Stays false until the first global layout pass reports whether the IME is visible.
    val isKeyboardOpen = remember { mutableStateOf(false) }
    val view = LocalView.current
    // Registers again when the hosting view changes. The old listener is removed on dispose.
    DisposableEffect(view) {
        view.addGlobalLayoutListener(isKeyboardOpen)
    }

    return isKeyboardOpen
}

@Suppress("DEPRECATION")
private fun View.addGlobalLayoutListener(
    isKeyboardOpen: MutableState<Boolean>,
): DisposableEffectResult {
    // Reads the root insets again on every global layout pass of the view tree, so show and hide
    // are both picked up.
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardState(isKeyboardOpen, this)
    }

    viewTreeObserver.addOnGlobalLayoutListener(listener)

    return GlobalLayoutDisposable(
        view = this,
        listener = listener,
    )
}

private fun updateKeyboardState(
    isKeyboardOpenState: MutableState<Boolean>,
    view: View,
) {
    // Treated as open when no root window insets are available
    isKeyboardOpenState.value =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
}
