package navigation

import android.content.Context
import android.content.Intent

/**
 * Opens the address autocomplete (OneAddressAutocompleteActivity) for a screen, with a query to
 * start from. The activity reads the screen's name from the "screen" extra.
 */
class AutocompleteIntent(private val params: Params) {
    data class Params(
        val screenName: String,
        val query: String? = null,
        val shouldGeoLocate: Boolean = false,
        val isCollectionToggleSelected: Boolean = false,
        val isGroupOrderOrigin: Boolean = false,
    )

    fun build(context: Context): Intent = Intent()
        .setClassName(context, ACTIVITY)
        .putExtra("screen", params.screenName)
        .putExtra("query", params.query)
        .putExtra("should_geo_locate", params.shouldGeoLocate)
        .putExtra("is_collection_toggle_selected", params.isCollectionToggleSelected)
        .putExtra("is_group_order_origin", params.isGroupOrderOrigin)

    private companion object {
        const val ACTIVITY = "com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivity"
    }
}
