// Stands in for resaca's rememberScoped (io.github.sebaslogen:resaca), which no registry here
// serves: only the form the search screen calls, rememberScoped { builder }.
package com.sebaslogen.resaca

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.UUID

/**
 * The value [builder] makes once for this place in the composition, kept across recompositions and
 * configuration changes (held by the screen's ViewModelStoreOwner under a saved key) and dropped
 * when the place leaves the composition for good.
 */
@Composable
fun <T : Any> rememberScoped(builder: @DisallowComposableCalls () -> T): T {
    val key = rememberSaveable { UUID.randomUUID().toString() }
    val store: ScopedValues = viewModel()
    val activity = LocalContext.current as? Activity
    val value = remember(key) { store.getOrPut(key, builder) }
    DisposableEffect(key) {
        onDispose { if (activity?.isChangingConfigurations != true) store.remove(key) }
    }
    return value
}

/** The scoped values of one ViewModelStoreOwner, by key. */
internal class ScopedValues : ViewModel() {
    private val values = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrPut(key: String, builder: () -> T): T = values.getOrPut(key, builder) as T

    fun remove(key: String) {
        values.remove(key)
    }
}
