package model

/** A restaurant as its logo row shows it: its name and the logo's address. */
data class RestaurantLogo(val name: String, val imageUrl: String?)
