package app.logging

/** The level a log entry is sent with; [logType] is the value the log's "je_logtype" field carries. */
enum class LogType(val logType: String) {
    INFO("info"),
    ERROR("error"),
}
