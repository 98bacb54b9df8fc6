package call.service

import audio.AudioPlayer
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaResponseAudioDoneEvent
import realtime.EventHandler

/** Ends the playing item once the server has sent all of its voice. */
class AudioDoneHandler(private val audioPlayer: AudioPlayer) : EventHandler<RtaResponseAudioDoneEvent>() {
    override suspend fun handle(event: RtaResponseAudioDoneEvent) {
        audioPlayer.endSegment()
    }
}
