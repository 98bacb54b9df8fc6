package l40

/** How severe a logged entry is. */
enum class LogLevel {
    INFO,
    ERROR,
}
