/*
 * Wraps a schema name and a data object into a two-entry map under "schema" and "data", and
 * rejects an empty schema at construction. Equality and hash code depend only on those two values,
 * and toString serializes the map to JSON.
 */
package analytics

import com.privomex.featuremanagement.core.internal.util.JsonUtils

class SchemaPayload(
    private val schema: String,
    private val data: Any
) : EventPayload {

    private val values: MutableMap<String, Any> = mutableMapOf<String, Any>()

    init {
        // The check throws before any entry is stored.
        if (schema.isEmpty()) {
            throw IllegalArgumentException("schema cannot be empty")
        }
        values["schema"] = schema
        values["data"] = data
    }

    override fun toMap(): Map<String, Any> = values

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SchemaPayload) return false

        if (schema != other.schema) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = schema.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return JsonUtils.toJson(values)
    }
}
