package logging

/** How serious a logged report is: the levels of the app's log entries. */
typealias LogType = app.logging.LogType
