package accessibility

import java.time.Clock

/**
 * Provides access to a clock, supplied as the UTC system clock.
 */
internal object ClockSource {
    /**
     * Evaluated on each getClock call, not captured once at initialisation.
     */
    private var clockSupplier: () -> Clock = { Clock.systemUTC() }

    fun getClock(): Clock = clockSupplier()
}
