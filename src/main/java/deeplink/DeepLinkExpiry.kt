/*
 * Fixed 24-hour deep link expiry window, in milliseconds (86,400,000).
 */
package deeplink

import java.util.concurrent.TimeUnit

object DeepLinkExpiry {
    private val EXPIRY_MILLIS: Long = TimeUnit.HOURS.toMillis(24)

    val expiryMillis: Long
        get() = EXPIRY_MILLIS
}
