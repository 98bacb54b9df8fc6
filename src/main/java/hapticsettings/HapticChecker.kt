package hapticsettings

/** Whether the app plays haptics; the app settings may switch them off. */
object HapticChecker {
    @Volatile
    var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled
}
