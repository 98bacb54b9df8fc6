/*
 * Checks the Gson date adapters: OffsetDateTime and LocalDate are written to and read from ISO
 * text.
 */
package app.dates

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset

class DateTypeAdaptersTest {

    private val gson = GsonBuilder().registerDateAdapters().create()

    @Test
    fun datesAreWrittenAndReadAsIsoText() {
        val time = OffsetDateTime.of(2024, 3, 1, 18, 30, 0, 0, ZoneOffset.ofHours(1))

        // The offset is written as +01:00, and the same text reads back to an equal value.
        assertEquals("\"2024-03-01T18:30:00+01:00\"", gson.toJson(time))
        assertEquals(time, gson.fromJson("\"2024-03-01T18:30:00+01:00\"", OffsetDateTime::class.java))
        // A leap day reads as a valid date.
        assertEquals(LocalDate.of(2024, 2, 29), gson.fromJson("\"2024-02-29\"", LocalDate::class.java))
    }

    @Test(expected = JsonParseException::class)
    fun textThatIsNoDateFailsTheRead() {
        gson.fromJson("\"1 March\"", LocalDate::class.java)
    }
}
