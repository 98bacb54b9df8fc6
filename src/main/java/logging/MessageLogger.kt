package logging

import android.util.Log

/**
 * Debug messages of a screen, tagged by the screen's tag provider; the message is built only when
 * debug logging is on.
 */
object MessageLogger {
    fun log(tag: () -> String, message: () -> String) {
        val name = tag()
        if (Log.isLoggable(name.take(23), Log.DEBUG)) Log.d(name.take(23), message())
    }
}
