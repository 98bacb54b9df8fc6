/*
 * Keeps the current basket's identity in a private SharedPreferences file so it survives restarts.
 * Each read builds a fresh CachedBasket from the stored strings, so it reflects the last write
 * made through this class. update writes the identity fields, and store also writes the server's
 * version and group mode. An empty basketId is how BasketRepository tells that no basket exists
 * yet, and clear wipes every key at once.
 */
package basketdata

import android.content.Context
import android.content.SharedPreferences
import app.location2.GroupMode

/**
 * The current basket's identity, kept across starts: which basket at which restaurant, its
 * service type, its group mode and the last version the server answered.
 */
class BasketCache(context: Context) {
    /**
     * Every key this class uses lives in this one file, which is why clear can reset the whole
     * basket at once.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("basket", Context.MODE_PRIVATE)

    /**
     * A snapshot of the stored fields; it does not change when the preferences are written
     * afterwards.
     */
    data class CachedBasket(
        val basketId: String,
        val restaurantId: String,
        val restaurantSeoName: String,
        val restaurantName: String,
        val menuGroupId: String,
        val serviceType: String?,
        val basketName: String,
    ) {
        val id: String get() = basketId
        val name: String get() = basketName
    }

    /**
     * Read anew on each access. Missing strings come back as "", except serviceType, which stays
     * null so callers can apply their own default.
     */
    val basket: CachedBasket
        get() = CachedBasket(
            basketId = preferences.getString(BASKET_ID, "").orEmpty(),
            restaurantId = preferences.getString(RESTAURANT_ID, "").orEmpty(),
            restaurantSeoName = preferences.getString(RESTAURANT_SEO_NAME, "").orEmpty(),
            restaurantName = preferences.getString(RESTAURANT_NAME, "").orEmpty(),
            menuGroupId = preferences.getString(MENU_GROUP_ID, "").orEmpty(),
            serviceType = preferences.getString(SERVICE_TYPE, null),
            basketName = preferences.getString(BASKET_NAME, "").orEmpty(),
        )

    fun currentBasket(): CachedBasket = basket

    /**
     * The stored value is a GroupMode constant's name. When nothing is stored it reads as NONE.
     */
    val groupMode: GroupMode
        get() = preferences.getString(GROUP_MODE, null)?.let { GroupMode.valueOf(it) } ?: GroupMode.NONE

    /**
     * 0 when no basket has been stored yet.
     */
    fun basketVersion(): Int = preferences.getInt(BASKET_VERSION, 0)

    /** The parts of the basket the server is asked to include: the group's summary only in a group. */
    fun getExpand(): String = if (groupMode == GroupMode.GROUP) "summary,groupSummary" else "summary"

    /**
     * The defaults read the current stored values, so omitted arguments keep what is there. A null
     * serviceType passed to putString removes that key. Version and group mode are left untouched.
     */
    fun update(
        restaurantId: String,
        basketId: String,
        restaurantName: String,
        basketName: String,
        restaurantSeoName: String = basket.restaurantSeoName,
        menuGroupId: String = basket.menuGroupId,
        serviceType: String? = basket.serviceType,
    ) {
        preferences.edit()
            .putString(RESTAURANT_ID, restaurantId)
            .putString(BASKET_ID, basketId)
            .putString(RESTAURANT_NAME, restaurantName)
            .putString(BASKET_NAME, basketName)
            .putString(RESTAURANT_SEO_NAME, restaurantSeoName)
            .putString(MENU_GROUP_ID, menuGroupId)
            .putString(SERVICE_TYPE, serviceType)
            .apply()
    }

    /** Keeps what the server answered as the current basket. */
    fun store(basket: basket.Basket) {
        // Writes the identity fields first, through update.
        update(basket.restaurantId, basket.basketId, basket.restaurantName, basket.restaurantName, basket.restaurantSeoName, basket.menuGroupId, basket.serviceType)
        // A second edit adds the version and the group mode. A basket without a group mode is
        // stored as NONE, so groupMode reads it back as NONE.
        preferences.edit()
            .putInt(BASKET_VERSION, basket.basketVersion)
            .putString(GROUP_MODE, (basket.groupMode ?: GroupMode.NONE).name)
            .apply()
    }

    /**
     * Removes the identity, version and group mode together. Afterwards basketId reads "", so
     * repository calls that need an id fail with BasketErrorNotFound.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * The preference keys. Renaming one makes values stored under the old key unreadable.
     */
    private companion object {
        const val BASKET_ID = "basket_id"
        const val RESTAURANT_ID = "restaurant_id"
        const val RESTAURANT_SEO_NAME = "restaurant_seo_name"
        const val RESTAURANT_NAME = "restaurant_name"
        const val MENU_GROUP_ID = "menu_group_id"
        const val SERVICE_TYPE = "service_type"
        const val BASKET_NAME = "basket_name"
        const val BASKET_VERSION = "basket_version"
        const val GROUP_MODE = "group_mode"
    }
}
