/*
 * Registers a Gson type adapter for seven java.time types on a caller-supplied GsonBuilder, so a
 * Gson built from it reads and writes those types through the matching converter. registerAll is
 * the only public entry point: it rejects a null builder, then calls one private helper per type,
 * and each helper registers a fresh converter instance. The builder is changed in place, so the
 * value returned is the argument itself and calls can be chained.
 */
package app.dates

import com.google.gson.GsonBuilder
import com.renvalio.utilities.date.gson.InstantConverter
import com.renvalio.utilities.date.gson.LocalDateConverter
import com.renvalio.utilities.date.gson.LocalDateTimeConverter
import com.renvalio.utilities.date.gson.LocalTimeConverter
import com.renvalio.utilities.date.gson.OffsetDateTimeConverter
import com.renvalio.utilities.date.gson.OffsetTimeConverter
import com.renvalio.utilities.date.gson.ZonedDateTimeConverter
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime

object DateTypeAdapters {
  fun registerAll(builder: GsonBuilder?): GsonBuilder {
    // A null builder fails here with a NullPointerException carrying a message, before any adapter
    // is registered.
    if (builder == null) throw NullPointerException("builder cannot be null")
    addLocalDateAdapter(builder)
    addLocalDateTimeAdapter(builder)
    addLocalTimeAdapter(builder)
    addOffsetDateTimeAdapter(builder)
    addOffsetTimeAdapter(builder)
    addZonedDateTimeAdapter(builder)
    addInstantAdapter(builder)
    return builder
  }

  /**
   * also runs the registration for its side effect and yields the same builder; registerAll
   * ignores that return value.
   */
  private fun addInstantAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(Instant::class.java, InstantConverter())
  }

  private fun addLocalDateAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
  }

  private fun addLocalDateTimeAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
  }

  private fun addLocalTimeAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
  }

  private fun addOffsetDateTimeAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
  }

  private fun addOffsetTimeAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(OffsetTime::class.java, OffsetTimeConverter())
  }

  private fun addZonedDateTimeAdapter(builder: GsonBuilder) = builder.also {
    it.registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
  }
}
