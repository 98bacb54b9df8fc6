/*
 * Decodes each streamed piece of the assistant's audio and hands it to the player.
 */
package call.service

import android.util.Base64
import audio.AudioPlayer
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaResponseAudioDeltaEvent
import realtime.EventHandler

/** Plays each piece of the assistant's voice as it arrives. */
class AudioDeltaHandler(private val audioPlayer: AudioPlayer) : EventHandler<RtaResponseAudioDeltaEvent>() {
    override suspend fun handle(event: RtaResponseAudioDeltaEvent) {
        // The delta arrives as Base64 text, and its bytes go to the segment keyed by the item id
        // and the content index.
        audioPlayer.write(AudioPlayer.Segment(event.itemId, event.contentIndex), Base64.decode(event.delta, Base64.DEFAULT))
    }
}
