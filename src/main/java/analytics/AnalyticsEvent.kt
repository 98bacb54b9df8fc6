/*
 * Builds a flat, string-keyed event record. Construction stamps it with a random id under "eid"
 * and the current time in milliseconds under "dtm". Later addField or addJsonField calls add
 * entries or overwrite existing ones. The fields view reads the same mutable map, and toString
 * serializes that map to JSON.
 */
package analytics

import com.privomex.featuremanagement.core.internal.util.Encoding
import com.privomex.featuremanagement.core.internal.util.JsonUtils
import com.privomex.featuremanagement.core.internal.util.RandomProvider
import com.privomex.featuremanagement.core.internal.util.SecureRandomProvider
import com.privomex.featuremanagement.core.internal.util.SystemTimeProvider
import com.privomex.featuremanagement.core.internal.util.TimeProvider

class AnalyticsEvent(
    timeProvider: TimeProvider = SystemTimeProvider(),
    randomProvider: RandomProvider = SecureRandomProvider(),
) : EventPayload {

    val eventId: String
    private val timestamp: String
    private val fieldMap = mutableMapOf<String, String>()

    /**
     * Exposes the live map, so later addField calls show through.
     */
    override val fields: Map<String, String> get() = fieldMap

    init {
        timestamp = timeProvider.currentTimeMillis().toString()
        eventId = randomProvider.next().toString()
        // Event id and creation timestamp.
        addField("eid", eventId)
        addField("dtm", timestamp)
    }

    override fun addField(key: String, value: String) {
        // Empty keys are dropped silently, and a repeated key replaces the earlier value.
        if (key.isEmpty()) return
        fieldMap[key] = value
    }

    override fun addJsonField(map: Map<String, Any>, typeEncoded: String) {
        addField(typeEncoded, Encoding.encode(JsonUtils.toJson(map)))
    }

    override fun toString(): String {
        return JsonUtils.toJson(fieldMap)
    }
}
