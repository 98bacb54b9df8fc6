/*
 * Deep link categories with ALL first; names() lists them in declaration order.
 */
package app.deeplink2

import java.util.Locale

enum class DeepLinkType {
    ALL,
    ACCOUNT,
    GOTO,
    ORDERS,
    PLAYSTORE,
    POLICY,
    RESTAURANT;

    companion object {
        @JvmStatic
        fun names() = values().map { it.name }

        /**
         * Unknown names make valueOf throw IllegalArgumentException, while 'goto' parses as GOTO.
         */
        @JvmStatic
        fun valueOfIgnoreCase(string: String) = valueOf(string.uppercase(Locale.US))
    }
}
