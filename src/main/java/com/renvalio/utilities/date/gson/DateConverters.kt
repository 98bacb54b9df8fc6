/*
 * Gson adapters for java.time types. Each subclass hands DateConverter a formatter for writing and
 * a parse function for reading. serialize emits the formatted text as a JSON string, and
 * deserialize reads the element as a string and parses it. Only parse failures are converted into
 * JsonParseException.
 */
package com.renvalio.utilities.date.gson

import app.dates.instantFormatter
import app.dates.isoDateTimeFormatter
import app.dates.localDateFormatter
import app.dates.localDateTimeFormatter
import app.dates.localTimeFormatter
import app.dates.offsetDateTimeFormatter
import app.dates.offsetTimeFormatter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAccessor

/**
 * Writes a date or time as ISO text with its formatter and reads it back; text that does not
 * parse fails the read with a JsonParseException.
 */
abstract class DateConverter<T : TemporalAccessor>(
    private val formatter: DateTimeFormatter,
    private val parse: (String) -> T,
) : JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Formatting errors such as a missing field throw DateTimeException, which is not wrapped.
     */
    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(formatter.format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T =
        try {
            // asString throws for JSON objects, arrays and null before parse is reached, and those
            // exceptions pass through unwrapped.
            parse(json.asString)
        } catch (e: DateTimeParseException) {
            // Wrapping keeps the cause, so Gson callers see one exception type for malformed date
            // text.
            throw JsonParseException(e)
        }
}

/**
 * Reads with Instant.parse rather than instantFormatter, so incoming text must be in ISO_INSTANT
 * form whatever instantFormatter writes.
 */
class InstantConverter : DateConverter<Instant>(instantFormatter, { Instant.parse(it) })

class LocalDateConverter : DateConverter<LocalDate>(localDateFormatter, { LocalDate.parse(it, localDateFormatter) })

class LocalDateTimeConverter :
    DateConverter<LocalDateTime>(localDateTimeFormatter, { LocalDateTime.parse(it, localDateTimeFormatter) })

class LocalTimeConverter : DateConverter<LocalTime>(localTimeFormatter, { LocalTime.parse(it, localTimeFormatter) })

class OffsetDateTimeConverter :
    DateConverter<OffsetDateTime>(offsetDateTimeFormatter, { OffsetDateTime.parse(it, offsetDateTimeFormatter) })

class OffsetTimeConverter : DateConverter<OffsetTime>(offsetTimeFormatter, { OffsetTime.parse(it, offsetTimeFormatter) })

/**
 * The same isoDateTimeFormatter both writes and reads, so zoned values round-trip through one
 * pattern.
 */
class ZonedDateTimeConverter :
    DateConverter<ZonedDateTime>(isoDateTimeFormatter, { ZonedDateTime.parse(it, isoDateTimeFormatter) })
