/*
 * Reads the device's accessibility and display settings and reports them to the crash logger. Each
 * query resolves a Context from an optional Activity, falling back to the Application, then reads
 * system settings or system services; a missing service counts as false. logAccessibilityFeatures
 * runs every query on the default dispatcher inside the activity's lifecycle scope and records
 * each result as a crash logger feature, first turning the font and density scales into DEFAULT,
 * LARGER or SMALLER.
 */
package accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import dispatchers.CoroutineDispatchers
import either.left
import either.mapNonCancellationFailure
import either.right
import haptics.HapticsSupport
import kotlinx.coroutines.launch
import logging.CrashLogger

class AccessibilityHelper(
    private val context: Application,
    private val crashLogger: CrashLogger,
    private val dispatchers: CoroutineDispatchers
) {
    /**
     * A non-null Activity wins, so its own resources and configuration are read; null gives the
     * Application context.
     */
    private fun resolveContext(activity: Activity?): Context {
        return activity ?: context
    }

    private enum class ScaleLevel {
        DEFAULT,
        LARGER,
        SMALLER,
    }

    /**
     * Buckets by exact comparison with 1.0: 1.15 gives LARGER, 0.85 gives SMALLER, and only
     * exactly 1.0 gives DEFAULT.
     */
    private fun scaleFromFloat(value: Float): ScaleLevel {
        return when {
            value > 1.0f -> ScaleLevel.LARGER
            value < 1.0f -> ScaleLevel.SMALLER
            else -> ScaleLevel.DEFAULT
        }
    }

    /**
     * Each global scale defaults to 1.0 when unset, and the result is false only when all three
     * are exactly 0; animator 0, transition 0 and window 0.5 still returns true.
     */
    fun areAnimationsEnabled(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        val animationDuration =
            Settings.Global.getFloat(
                ctx.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f,
            )

        val transitionAnimation =
            Settings.Global.getFloat(
                ctx.contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1.0f,
            )

        val windowAnimation =
            Settings.Global.getFloat(
                ctx.contentResolver,
                Settings.Global.WINDOW_ANIMATION_SCALE,
                1.0f,
            )

        return animationDuration != 0f || transitionAnimation != 0f || windowAnimation != 0f
    }

    /**
     * The haptics answers come entirely from HapticsSupport, given the resolved context.
     */
    fun hasDeviceHaptics(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        return HapticsSupport.deviceHapticsAvailable(ctx)
    }

    fun hasRichHaptics(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        return HapticsSupport.richHapticsAvailable(ctx)
    }

    /**
     * Ratio of the current density to DENSITY_DEVICE_STABLE: 480 dpi against a stable 420 dpi
     * gives about 1.14, which scaleFromFloat reports as LARGER.
     */
    fun getDisplayDensity(activity: Activity? = null): Float {
        val ctx = resolveContext(activity)
        val displayMetrics = ctx.resources.displayMetrics
        return displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat()
    }

    fun getFontScale(activity: Activity? = null): Float {
        val ctx = resolveContext(activity)
        val configuration = ctx.resources.configuration
        return configuration.fontScale
    }

    fun isClosedCaptionsEnabled(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        val captioningManager =
            ContextCompat.getSystemService(ctx, CaptioningManager::class.java)
        // No CaptioningManager is reported as captions off.
        return captioningManager?.isEnabled ?: false
    }

    fun isHighTextContrastEnabled(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        // Reads a secure setting by its raw key, defaulting to 0 when absent; only the value 1
        // counts as enabled.
        val contrastEnabled: Int =
            Settings.Secure.getInt(
                ctx.contentResolver,
                "high_text_contrast_enabled",
                0,
            )
        return contrastEnabled == 1
    }

    fun isSwitchAccessEnabled(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        val accessibilityManager =
            ContextCompat.getSystemService(ctx, AccessibilityManager::class.java)
        // Lists enabled services for every feedback type and matches one fixed component id
        // exactly; no manager or no list gives false.
        return accessibilityManager?.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_ALL_MASK,
        )?.any { it.id == "com.google.android.marvin.talkback/com.android.switchaccess.SwitchAccessService" } ?: false
    }

    fun isTalkBackEnabled(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        val accessibilityManager =
            ContextCompat.getSystemService(ctx, AccessibilityManager::class.java)
        // Touch exploration being on is the signal here, not a service id lookup.
        return accessibilityManager?.isTouchExplorationEnabled ?: false
    }

    fun isVoiceAccessEnabled(activity: Activity? = null): Boolean {
        val ctx = resolveContext(activity)
        val accessibilityManager =
            ContextCompat.getSystemService(ctx, AccessibilityManager::class.java)
        // Same lookup as isSwitchAccessEnabled, against a different fixed component id.
        return accessibilityManager?.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_ALL_MASK,
        )?.any { it.id == "com.google.android.apps.accessibility.voiceaccess/.JustSpeakService" } ?: false
    }

    /**
     * Does nothing unless the activity is an AppCompatActivity, because lifecycleScope is needed;
     * the coroutine is tied to that scope.
     */
    fun logAccessibilityFeatures(activity: Activity) {
        if (activity is AppCompatActivity) {
            activity.lifecycleScope.launch(dispatchers.default) {
                // All records run in order inside one try, so the first throwing query or record
                // call skips every later one; a throwable becomes a Left, success a Right of Unit.
                val result =
                    try {
                        crashLogger.record(
                            CrashLogger.Feature.CLOSED_CAPTIONS_ENABLED,
                            isClosedCaptionsEnabled(activity),
                        )
                        crashLogger.record(CrashLogger.Feature.TALKBACK_ENABLED, isTalkBackEnabled(activity))
                        crashLogger.record(
                            CrashLogger.Feature.SWITCH_ACCESS_ENABLED,
                            isSwitchAccessEnabled(activity),
                        )
                        crashLogger.record(
                            CrashLogger.Feature.VOICE_ACCESS_ENABLED,
                            isVoiceAccessEnabled(activity),
                        )
                        crashLogger.record(
                            CrashLogger.Feature.FONT_SCALE,
                            scaleFromFloat(getFontScale(activity)).name,
                        )
                        crashLogger.record(
                            CrashLogger.Feature.DISPLAY_SCALE,
                            scaleFromFloat(getDisplayDensity(activity)).name,
                        )
                        crashLogger.record(
                            CrashLogger.Feature.ANIMATIONS_ENABLED,
                            areAnimationsEnabled(activity),
                        )
                        crashLogger.record(
                            CrashLogger.Feature.HIGH_TEXT_CONTRAST_ENABLED,
                            isHighTextContrastEnabled(activity),
                        )
                        crashLogger.record(
                            CrashLogger.Feature.DEVICE_HAPTICS_ENABLED,
                            hasDeviceHaptics(activity),
                        )
                        crashLogger.record(
                            CrashLogger.Feature.RICH_HAPTICS_CAPABILITIES,
                            hasRichHaptics(activity),
                        )
                        Unit.right()
                    } catch (e: Throwable) {
                        e.left()
                    }
                // Hands a caught throwable to crashLogger.logException through
                // mapNonCancellationFailure; the success value is unused.
                result.mapNonCancellationFailure { e: Throwable -> crashLogger.logException(e) }
            }
        }
    }
}
