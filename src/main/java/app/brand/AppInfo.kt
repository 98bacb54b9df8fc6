package app.brand

/** The app as it names itself to servers: the user agent its web pages are loaded with. */
class AppInfo(val userAgent: String)
