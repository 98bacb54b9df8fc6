package com.renvalio.analytics.events

/**
 * One analytics event: its schema name and the data it carries, in the order added.
 */
data class TrackingEvent(val name: String, val data: Map<String, Any?>) {

    class Builder(private val name: String) {
        private val data = linkedMapOf<String, Any?>()

        fun addData(key: String, value: Any?): Builder = apply { data[key] = value }

        fun build(): TrackingEvent = TrackingEvent(name, data.toMap())
    }

    companion object {
        fun builder(name: String): Builder = Builder(name)
    }
}
