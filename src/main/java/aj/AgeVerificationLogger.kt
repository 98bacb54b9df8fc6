package aj

import l40.LogLevel
import logging.Logger

/** Logs the ID verification's events with their level. */
class AgeVerificationLogger {
    fun log(event: AgeVerificationLogEvent, level: LogLevel = LogLevel.INFO) {
        Logger.log("age verification", level, event.action)
    }
}
