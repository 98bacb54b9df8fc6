/*
 * Rounds a Double to the given decimal places, ties going to even.
 */
package menu.basket.checks

fun Double.roundTo(decimalPlaces: Int): Double {
    var factor = 1.0
    repeat(decimalPlaces) { factor *= 10.0 }
    return Math.rint(this * factor) / factor
}
