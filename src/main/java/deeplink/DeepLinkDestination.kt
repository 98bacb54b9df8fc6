package deeplink

/**
 * The hosts of the deep links that the main screen opens (renvalio://<host>).
 */
enum class DeepLinkDestination(val host: String) {
    SERP("serp"),
    HOME("home"),
    REWARDS("rewards"),
    ORDERS("orders"),
    SETTINGS("settings"),
    NOTIFICATION_PREFERENCES("notification-preferences"),
    VOUCHERS("vouchers"),
}
