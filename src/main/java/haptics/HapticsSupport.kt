package haptics

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * What the device's vibrator can play.
 */
object HapticsSupport {
    private fun vibrator(context: Context): Vibrator? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Vibrator::class.java)
        }

    /** The device has a vibrator. */
    fun deviceHapticsAvailable(context: Context): Boolean = vibrator(context)?.hasVibrator() == true

    /**
     * The vibrator controls its amplitude and plays the click and tick primitives (API 30+).
     */
    fun richHapticsAvailable(context: Context): Boolean {
        val vibrator = vibrator(context) ?: return false
        if (!vibrator.hasVibrator() || !vibrator.hasAmplitudeControl()) return false
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            vibrator.areAllPrimitivesSupported(
                VibrationEffect.Composition.PRIMITIVE_CLICK,
                VibrationEffect.Composition.PRIMITIVE_TICK,
            )
    }
}
