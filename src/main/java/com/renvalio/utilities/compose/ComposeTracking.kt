package com.renvalio.utilities.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

/**
 * Use this as a non-invasive way to track the composition and decomposition of
 * a composable.
 *
 * @param [value] delimits composition, usually should assign this a value that will not
 * change with recompositions. Default is [Unit].
 * @param [onComposed] the block of code to be called when composition starts. Default is null.
 * @param [onDecomposed] the block of code to be called when decomposition starts. Default is null.
 */
@Composable
fun ComposableTracking(
    value: Any? = Unit,
    onComposed: (() -> Unit)? = null,
    onDecomposed: (() -> Unit)? = null,
) {
    // Wrapped so the effect, which restarts only when value changes, still calls the latest
    // callbacks passed on recomposition.
    val currentOnComposed = rememberUpdatedState(onComposed)
    val currentOnDecomposed = rememberUpdatedState(onDecomposed)

    // Unwraps ContextWrapper layers until an Activity is found, and throws if the chain ends
    // without one.
    var activityContext: Context = LocalContext.current
    while (activityContext !is Activity) {
        if (activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        } else {
            error("Expected an activity context but instead found: $activityContext")
        }
    }
    val activity = activityContext

    // Saved across configuration changes, so a recreated activity does not fire onComposed a
    // second time.
    val isDisposed = rememberSaveable(value) {
        createBooleanState()
    }

    // Restarts only when value changes, and the previous disposable is disposed first.
    DisposableEffect(value) {
        createDisposable(isDisposed, currentOnComposed, activity, currentOnDecomposed)
    }
}

private fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

private fun State<Boolean>.readFlag(): Boolean = value

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun createDisposable(
    isDisposed: MutableState<Boolean>,
    onComposed: State<(() -> Unit)?>,
    activity: Activity,
    onDecomposed: State<(() -> Unit)?>,
) = when {
    // onComposed fires only on the first effect run for this saved flag, because the flag is never
    // reset to false. Later runs just return a new disposable.
    !isDisposed.readFlag() -> {
        onComposed.value?.invoke()
        isDisposed.writeFlag(true)
        ActivityDisposable(activity, onDecomposed)
    }
    else -> ActivityDisposable(activity, onDecomposed)
}
