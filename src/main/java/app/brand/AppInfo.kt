package app.brand

/**
 * The app as it names itself to servers: the user agent its web pages are loaded with, and its
 * name, version and application id in sign-in requests; the device's id that payments are sent with.
 */
class AppInfo(val userAgent: String, private val appName: String = "", private val appVersion: String = "", private val applicationId: String = "", val deviceId: String = "") {
    fun getAppName(): String = appName
    fun getAppVersion(): String = appVersion
    fun getApplicationId(): String = applicationId
}
