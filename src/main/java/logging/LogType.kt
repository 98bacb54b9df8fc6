package logging

/** How serious a logged report is. */
enum class LogType { DEBUG, INFO, WARNING, ERROR }
