package app.logging

/** One remote log entry: its named fields, filled through [fields] and sent as they stand. */
class LogEvent : LinkedHashMap<String, String>() {
    fun fields(): MutableMap<String, String> = this
}
