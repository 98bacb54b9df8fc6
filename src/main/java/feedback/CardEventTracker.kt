package feedback

import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEvent
import logging.Logger

/** Logs each card the assistant shows in a voice call. */
object CardEventTracker {
    fun track(event: RtaUiCardEvent) {
        Logger.log("assistant", "realtime_card_shown type=${event.type} title=${event.title}")
    }
}
