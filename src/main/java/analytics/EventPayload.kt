package analytics

/**
 * A payload the emitter sends. An event collects its name-value fields; a schema payload is fixed
 * when built and only read as a map.
 */
interface EventPayload {
    val fields: Map<String, String>
        get() = toMap().mapValues { it.value.toString() }

    fun addField(key: String, value: String): Unit =
        throw UnsupportedOperationException("${javaClass.simpleName} takes no fields")

    fun addJsonField(map: Map<String, Any>, typeEncoded: String): Unit =
        throw UnsupportedOperationException("${javaClass.simpleName} takes no fields")

    fun toMap(): Map<String, Any> = fields
}
