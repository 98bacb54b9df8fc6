package l40

/** How severe a logged entry is: the levels of the app's log entries. */
typealias LogLevel = app.logging.LogType
