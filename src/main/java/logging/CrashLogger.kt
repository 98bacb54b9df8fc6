package logging

/**
 * Records what a crash report needs: handled exceptions, breadcrumbs and device state.
 */
interface CrashLogger {
    enum class Key {
        IS_USER_LOGGED_IN,
    }

    enum class Feature {
        ANIMATIONS_ENABLED,
        CLOSED_CAPTIONS_ENABLED,
        DEVICE_HAPTICS_ENABLED,
        DISPLAY_SCALE,
        FONT_SCALE,
        HIGH_TEXT_CONTRAST_ENABLED,
        RICH_HAPTICS_CAPABILITIES,
        SWITCH_ACCESS_ENABLED,
        TALKBACK_ENABLED,
        VOICE_ACCESS_ENABLED,
    }

    fun log(throwable: Throwable)

    fun log(message: String, tag: String = "")

    fun logException(throwable: Throwable)

    fun record(feature: Feature, value: Any)

    fun setBoolean(key: Key, value: Boolean)

    fun setUserId(userId: String)

    /** Leaves a breadcrumb ([message]) under [category] for the next crash report. */
    fun leaveBreadcrumb(message: String, category: String) = log(message, category)
}
