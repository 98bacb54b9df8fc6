/*
 * Drops trailing zeros from a Double's fractional digits, and then the dot if nothing follows it,
 * so 2.50 becomes "2.5" and 3.0 becomes "3".
 */
package device.id

fun Double.formatWithoutTrailingZeros(): String {
    val doubleString = this.toString()
    // Strings with no dot (such as "NaN") are returned unchanged, and so are exponent forms, where
    // stripping zeros would change "1.0E10" into "1.0E1".
    if (doubleString.indexOf(".") < 0 || doubleString.indexOf("E") >= 0) {
        return doubleString;
    }
    val trailingZerosRegex = "0*$".toRegex()
    val withoutTrailingZeros = doubleString.replace(trailingZerosRegex, "")

    val trailingDotRegex = "\\.$".toRegex()
    return withoutTrailingZeros.replace(trailingDotRegex, "")
}
