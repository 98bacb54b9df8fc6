/*
 * Records the microphone and emits each read as a base64 string on the IO dispatcher.
 * startRecording must run before audioFlow is collected, because the read loop continues only
 * while the recording flag is set. stop clears that flag and releases the recorder, and nothing
 * here creates a new one.
 */
package audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlin.math.sqrt

/**
 * The call's microphone: 24 kHz mono 16-bit PCM, read in 100 ms pieces and handed out in base64 as
 * the realtime server takes it. Each piece's level (RMS, 0..1) goes to [micVolumeListener]; while
 * muted, silence is sent in its place.
 */
@SuppressLint("MissingPermission")
class AudioReader(
    private val context: Context,
    private val scope: CoroutineScope,
    private val micVolumeListener: (Float) -> Unit,
) {
    /**
     * At least one full chunk (4800 bytes), even if the platform's minimum buffer is smaller.
     */
    private val bufferSize = maxOf(
        AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
        CHUNK_BYTES,
    )
    /**
     * Created when this object is constructed, so its audioSessionId is available for playback
     * before recording starts.
     */
    private val record = AudioRecord(
        MediaRecorder.AudioSource.VOICE_COMMUNICATION,
        SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferSize,
    )

    @Volatile
    private var muted = false

    @Volatile
    private var recording = false

    val audioSessionId: Int get() = record.audioSessionId

    fun startRecording() {
        record.startRecording()
        recording = true
    }

    fun audioFlow(): Flow<String> = flow {
        val buffer = ByteArray(CHUNK_BYTES)
        // Ends when stop clears the flag or the collector is cancelled, whichever happens first.
        while (recording && currentCoroutineContext().isActive) {
            val read = record.read(buffer, 0, buffer.size)
            // A zero or negative result means no data or an error code; the loop waits one chunk's
            // duration and tries again instead of emitting.
            if (read <= 0) {
                delay(CHUNK_MS)
                continue
            }
            // Zeroes only the bytes that were read, so a muted piece reports level 0 and sends
            // silence of the same length.
            if (muted) buffer.fill(0, 0, read)
            micVolumeListener(level(buffer, read))
            emit(Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP))
        }
    }.flowOn(Dispatchers.IO)

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    fun stop() {
        recording = false
        if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
        record.release()
    }

    private fun level(pcm: ByteArray, length: Int): Float {
        var sum = 0.0
        val samples = length / 2
        for (i in 0 until samples) {
            // Rebuilds a little-endian 16-bit sample. The low byte is masked so it is not
            // sign-extended. For example, bytes 0x00 and 0x40 give 16384, about 0.5.
            val sample = ((pcm[2 * i + 1].toInt() shl 8) or (pcm[2 * i].toInt() and 0xff)).toShort() / 32767.0
            sum += sample * sample
        }
        return if (samples == 0) 0f else sqrt(sum / samples).toFloat().coerceIn(0f, 1f)
    }

    private companion object {
        const val SAMPLE_RATE = 24_000
        const val CHUNK_MS = 100L
        /**
         * 24000 samples/s × 2 bytes ÷ 10 = 4800 bytes, which is 100 ms of audio.
         */
        const val CHUNK_BYTES = SAMPLE_RATE * 2 / 10
    }
}
