/*
 * Returns a new UTC system clock on every call.
 */
package accessibility

import java.time.Clock

object SystemClockProvider {

    fun getClock(): Clock {
        return Clock.systemUTC()
    }
}
