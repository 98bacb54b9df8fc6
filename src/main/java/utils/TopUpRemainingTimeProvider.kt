package utils

import model.TopUpOrder.CarouselInformation
import java.time.Instant

/** How long a top-up offer has left, from its end time and the current clock. */
class TopUpRemainingTimeProvider(private val currentTimeMillis: () -> Long = System::currentTimeMillis) {

    /** The milliseconds until the offer ends; null once it has ended or when its end can't be read. */
    fun getRemainingTimeMillis(carouselInformation: CarouselInformation): Long? {
        val endMillis = runCatching { Instant.parse(carouselInformation.expiresAt).toEpochMilli() }.getOrNull() ?: return null
        return (endMillis - currentTimeMillis()).takeIf { it > 0 }
    }
}
