/*
 * Derives a LiveData flag saying whether the grid view is allowed, from the set of allowed
 * restaurants and the current menu, leaving the decision to the grid-view manager.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import basket.DomainMenu
import com.renvalio.menu.viewmodel.GridViewAllowedRestaurantsManager
import livedata.combineWith
import menulayout.isGridLayout

class GridAllowedRestaurants() {
    fun observeAllowed(
        allowedGridRestaurantsData: MutableLiveData<Set<String>>,
        domainMenuData: LiveData<DomainMenu?>,
        gridAllowedRestaurantsDelegate: GridViewAllowedRestaurantsManager
    ): LiveData<Boolean> {
        // Equal consecutive pairs are dropped, so the manager is asked again only when the set or
        // the menu changes.
        val result = allowedGridRestaurantsData.combineWith(domainMenuData)
            .distinctUntilChanged()
            .map { pair ->
                isGridAllowed(gridAllowedRestaurantsDelegate, pair)
            }
        return result
    }

    private fun isGridAllowed(
        gridAllowedRestaurantsDelegate: GridViewAllowedRestaurantsManager, pair: Pair<Set<String>,
                DomainMenu?>
    ): Boolean = with(pair) {
        // With no menu, cuisine, layout type and support flag all reach the manager as null.
        val cuisine = second?.cuisine
        val type = second?.menuLayout?.isGridLayout()
        gridAllowedRestaurantsDelegate.isGridViewEnabled(
            first, cuisine, type, second?.isGridViewSupported
        )
    }
}
