package logging

/** How serious a logged report is (the levels the menu's app.logging.LogType has too). */
enum class LogType { INFO, ERROR }
