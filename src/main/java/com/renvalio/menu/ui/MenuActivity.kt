/*
 * Opens the menu screen from an intent. onCreate first copies two query parameters of a VIEW link
 * into the intent's extras and marks the launch as a deep link. It then lets MenuLaunchState read
 * the intent and calls resolveIntentData to fill the restaurant SEO name, deep-link flag, location
 * and product action from it. Those four values go to MenuLandingPageFragment.newInstance. The
 * lateinit fields are set only in resolveIntentData, so nothing may read them before onCreate
 * reaches that call.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.renvalio.analytics.EventLogger
import app.menu.config.MenuLaunchState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.basket.GeoLocation as LatLng
import app.basket.LocationInfo
import logging.CrashLogger
import menu.R
import product.ProductAction
import menu.ui.util.SearchLocationMapper

@AndroidEntryPoint
internal class MenuActivity : Hilt_MenuActivity() {

    @Inject
    lateinit var menuLaunchState: MenuLaunchState

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var searchTypeResolver: SearchLocationMapper

    @Inject
    lateinit var eventLogger: EventLogger

    private lateinit var restaurantSeoName: String
    private lateinit var locationInfo: LocationInfo
    private lateinit var productAction: ProductAction

    private var isDeepLink: Boolean = false

    /**
     * Both keys must be present; with only one of them the location stays null rather than taking
     * half a coordinate.
     */
    private fun hasLocationExtras(): Boolean {
        return intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)
    }

    private fun resolveIntentData() {
        val restaurantName = intent.getStringExtra(EXTRA_RESTAURANT_NAME)
        crashLogger.log("resolveIntentData", "Global MenuActivity restaurant name: $restaurantName")

        val fragmentUri = intent.data
        // A missing URI or a missing query parameter both give an empty string, never null.
        restaurantSeoName = fragmentUri?.getQueryParameter(RESTAURANT_SEO_NAME).orEmpty()
        // True when the dispatcher set the flag, or when onCreate set it for a VIEW link; false
        // when the extras or the key are absent.
        isDeepLink = intent.extras?.getBoolean(DISPATCHER_DEEPLINK) ?: false

        locationInfo = createLocationInfo()

        productAction = intent.extras?.getParcelable<ProductAction>(
            EXTRA_PRODUCT_ACTION
        ) ?: ProductAction.None
    }

    /**
     * The search type comes from the resolver applied to the boolean extra, which is false when
     * absent. areaId defaults to an empty string and address is always null.
     */
    private fun createLocationInfo(): LocationInfo {
        return LocationInfo(
            searchType = searchTypeResolver.toSearchLocationType(
                intent.extras?.getBoolean(EXTRA_IS_SEARCH_LOCATION) ?: false),
            areaId = intent.extras?.getString(EXTRA_AREA_ID).orEmpty(),
            geoLocation = if (hasLocationExtras()) {
                // The 0.0 fallbacks apply only if extras is null, because hasLocationExtras has
                // already confirmed both keys exist.
                LatLng(
                    intent.extras?.getDouble(EXTRA_LATITUDE) ?: 0.0,
                    intent.extras?.getDouble(EXTRA_LONGITUDE) ?: 0.0
                )
            } else {
                null
            },
            address = null,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A menu link hands its query (a group's invite link: group_order_id, group_order_name) to the menu as extras, as a deep link's dispatcher does.
        if (intent.action == android.content.Intent.ACTION_VIEW) intent.data?.let { link ->
            listOf("group_order_id", "group_order_name").forEach { name ->
                link.getQueryParameter(name)?.let { intent.putExtra(name, it) }
            }
            // resolveIntentData later reads this back into isDeepLink.
            intent.putExtra(DISPATCHER_DEEPLINK, true)
        }
        // Runs after the extras are rewritten, so the launch state sees the copied group values.
        MenuLaunchState.populateFromIntent(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_menu)

        // Comes after super.onCreate, where the Hilt base class injects members, so crashLogger
        // and searchTypeResolver are ready to use.
        resolveIntentData()

        // After recreation the fragment manager restores the tagged fragment itself; without this
        // check a second landing page would replace it and lose its state.
        if (supportFragmentManager.findFragmentByTag(TAG_LANDING_PAGE) == null) {

            val fragment = MenuLandingPageFragment.newInstance(
                restaurantSeoName,
                locationInfo,
                isDeepLink,
                productAction
            )
            supportFragmentManager.beginTransaction().replace(
                R.id.menu_container,
                fragment,
                TAG_LANDING_PAGE
            ).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        crashLogger.log("onResume", "Global MenuActivity")
    }

    companion object {

        private const val EXTRA_RESTAURANT_NAME = "restaurant_name"
        private const val EXTRA_AREA_ID = "area_id"
        private const val EXTRA_IS_SEARCH_LOCATION = "is_search_location"
        private const val EXTRA_LATITUDE = "latitude"
        private const val EXTRA_LONGITUDE = "longitude"
        private const val EXTRA_PRODUCT_ACTION = "product_action"
        private const val RESTAURANT_SEO_NAME = "restaurantSeoName"
        private const val DISPATCHER_DEEPLINK = "Dispatcher.DeepLink"
        private const val TAG_LANDING_PAGE = "tag_landing_page"
    }
}
