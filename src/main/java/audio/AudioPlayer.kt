package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack

/**
 * Plays the assistant's voice (24 kHz mono 16-bit PCM) in the call's audio session. Pieces of one
 * item ([Segment]) are written as they arrive; [interruptPlayback] stops playing and tells which
 * item was playing and how much of it had been written out.
 */
class AudioPlayer(private val context: Context) {

    interface Listener {
        fun onPlaybackStarted()
        fun onWriteBytes(bytes: ByteArray)
        fun onPlaybackEnded()
    }

    class Segment(private val itemId: String, private val contentIndex: Int) {
        fun itemId(): String = itemId
        fun contentIndex(): Int = contentIndex
    }

    sealed class State
    data object Idle : State()
    class Playing(private val segment: Segment) : State() {
        fun segment(): Segment = segment
    }

    /** What was playing when playback stopped, and for how long. */
    class Chunk(private val state: State, private val elapsedMs: Long) {
        fun state(): State = state
        fun elapsedMs(): Long = elapsedMs
    }

    private var track: AudioTrack? = null
    private var listener: Listener? = null
    private var state: State = Idle
    private var segmentBytes = 0L

    fun attachAudioSession(audioSessionId: Int) {
        track?.release()
        track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            .setTransferMode(AudioTrack.MODE_STREAM)
            .setBufferSizeInBytes(SAMPLE_RATE * 2)
            .setSessionId(audioSessionId)
            .build()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Plays a piece of [segment]'s voice; a new item starts counting from zero. */
    @Synchronized
    fun write(segment: Segment, pcm: ByteArray) {
        val current = state
        if (current !is Playing || current.segment().itemId() != segment.itemId()) {
            state = Playing(segment)
            segmentBytes = 0
            track?.play()
            listener?.onPlaybackStarted()
        }
        track?.write(pcm, 0, pcm.size)
        segmentBytes += pcm.size
        listener?.onWriteBytes(pcm)
    }

    /** The server has sent all of the item's voice. */
    @Synchronized
    fun endSegment() {
        if (state is Playing) {
            state = Idle
            listener?.onPlaybackEnded()
        }
    }

    @Synchronized
    fun interruptPlayback(): Chunk {
        val chunk = Chunk(state, segmentBytes * 1000 / (SAMPLE_RATE * 2))
        if (state is Playing) {
            track?.pause()
            track?.flush()
            state = Idle
            listener?.onPlaybackEnded()
        }
        return chunk
    }

    @Synchronized
    fun release() {
        track?.release()
        track = null
        state = Idle
    }

    private companion object {
        const val SAMPLE_RATE = 24_000
    }
}
