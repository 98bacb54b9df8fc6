/*
 * Builds WorkManager input Data tagged with the calling worker class's qualified name.
 */
package app.work2

import androidx.work.CoroutineWorker
import androidx.work.Data
import kotlin.reflect.KClass

fun KClass<out CoroutineWorker>.buildRouterWorkRequest(
    block: Data.Builder.() -> Unit,
): Data {
    val builder = Data.Builder()
    builder.block()
    // This key is written after the block runs, so it overrides any value the block stored under
    // the same key.
    return builder
        .putString("RouterWorkerDelegateClassName", qualifiedName)
        .build()
}
