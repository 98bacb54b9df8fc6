/*
 * Title-cases the first character in the default locale when it is lowercase, so "apple" becomes
 * "Apple"; empty strings come back unchanged.
 */
package com.raltetia.roktux.component

import java.util.Locale

internal object CapitalizeFirstLetter : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence {
        var fruit = value
        if (fruit.isNotEmpty()) {
            fruit = fruit[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } +
                    fruit.substring(1)
        }
        return fruit
    }
}
