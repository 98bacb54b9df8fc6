// Stand-in for the voice call's sound set (missing): plain tones of the platform's ToneGenerator.
package feedback

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

object RealtimeSounds {
    private var tones: ToneGenerator? = null

    fun init(context: Context) {
        if (tones == null) tones = runCatching { ToneGenerator(AudioManager.STREAM_MUSIC, 60) }.getOrNull()
    }

    fun playTap() = play(ToneGenerator.TONE_PROP_BEEP, 40)
    fun playChime() = play(ToneGenerator.TONE_PROP_ACK, 120)
    fun playBuzz() = play(ToneGenerator.TONE_PROP_NACK, 120)
    fun playSparkle() = play(ToneGenerator.TONE_PROP_BEEP2, 80)
    fun playConnected() = play(ToneGenerator.TONE_PROP_PROMPT, 150)
    fun playError() = play(ToneGenerator.TONE_SUP_ERROR, 200)

    private fun play(tone: Int, durationMs: Int) {
        tones?.startTone(tone, durationMs)
    }
}
