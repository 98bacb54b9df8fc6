package server

import java.time.Duration
import java.time.Instant

/**
 * The server's time: the real time, moved on by [advance]. Everything that the server reckons from
 * the time (an order's progress) reads it here, so that a test can move it on without waiting.
 */
class ServerClock {
    @Volatile
    private var offset: Duration = Duration.ZERO

    fun now(): Instant = Instant.now().plus(offset)

    fun advance(by: Duration) {
        offset = offset.plus(by)
    }
}
