package config

/** The app's build settings that screens read. */
data class AppConfig(val isDebug: Boolean = false)
