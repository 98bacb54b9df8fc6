package server

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Retrofit and LiveData answer on the main looper: keeps it running while [call] is under way, then runs it empty. */
fun <T> await(call: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { call() }
    while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    shadowOf(Looper.getMainLooper()).idle()
    return runBlocking { result.await() }
}
