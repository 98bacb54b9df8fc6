package forms

import logging.Logger

/** Records the user's traits that the feedback forms are targeted by (e.g. "hasUsedAssistantChat"). */
object FormTracker {
    fun track(key: String, value: String) = Logger.log("FormTracker", "$key=$value")
}
