package com.renvalio.kirk

import logging.Logger

/**
 * The app's remote log: each event is a set of named fields. Here the fields go to the app's log.
 */
class Kirk {
    val events = mutableListOf<Map<String, String>>()

    fun log(fields: Map<String, String>) {
        synchronized(events) { events += fields }
        Logger.log("kirk", fields)
    }
}
