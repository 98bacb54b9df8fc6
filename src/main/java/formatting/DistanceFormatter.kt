package formatting

import java.util.Locale

/** A distance in metres as the restaurant cards show it, in kilometres. */
class DistanceFormatter {
    fun format(metres: Double): String = String.format(Locale.UK, "%.1f km", metres / 1000)
}
