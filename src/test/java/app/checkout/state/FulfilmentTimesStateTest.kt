/*
 * Checks how CustomerDetailsUiState groups offered fulfilment times by day and what it shows as
 * selected.
 */
package app.checkout.state

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FulfilmentTimesStateTest {

    /**
     * Three slots a quarter hour apart; the third, at midnight UTC, starts a new day.
     */
    private val times = listOf("2026-12-16T23:30Z", "2026-12-16T23:45Z", "2026-12-17T00:00Z")

    @Test
    fun theOfferedTimesAreGroupedByDayAndTheEarliestStandsForAsSoonAsPossible() {
        val state = CustomerDetailsUiState(fulfilmentTimes = times)

        assertEquals(listOf(2, 1), state.availableDates.map { it.slots.size })
        assertEquals("2026-12-17T00:00Z", state.availableDates[1].slots.single().id)
        // Each day is labelled by its first slot.
        assertEquals(listOf("2026-12-16T23:30Z", "2026-12-17T00:00Z"), state.days.map { it.label })
        // With no time chosen the earliest slot is shown; choosing the second shows that one
        // instead.
        assertEquals("2026-12-16T23:30Z", state.selectedText)
        assertEquals("2026-12-16T23:45Z", state.copy(fulfilmentTime = times[1]).selectedText)
    }

    @Test
    fun noTimeOfferedMeansNothingCanBeChosen() {
        // The default state offers no times.
        val state = CustomerDetailsUiState()

        assertFalse(state.isSelected)
        assertEquals("", state.selectedText)
    }
}
