package paystate

/** Where an online payment's page opens, as the checkout service names it in [browserType]. */
enum class Browser(val browserType: String) {
    WEB_VIEW("webview"),
    CUSTOM_CHROME_TAB("customtab"),
    EXTERNAL_BROWSER("externalbrowser"),
}
