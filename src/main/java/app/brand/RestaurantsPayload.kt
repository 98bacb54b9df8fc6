package app.brand

/**
 * The brands the app is published under; each has its own logo.
 */
enum class RestaurantsPayload {
    Menulog,
    RenvaLio,
    Lieferando,
    Thuisbezorgd,
    Bistro,
    Pyszne,
    Takeaway,
}
