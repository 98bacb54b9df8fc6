package brand

/**
 * The pages whose suppression of unconsented JWT interception is a feature of its own; key is
 * that feature's key.
 */
enum class PageType(val key: String) {
    BASKET("basket_suppress_unconsented_jwt_interception"),
    MENU("menu_suppress_unconsented_jwt_interception"),
    SERP("serp_suppress_unconsented_jwt_interception"),
}
