/*
 * Builds the bottom navigation items shown to the user and reports navigation selections and
 * layout views to a tracker. The state flow starts out loading with no items. A coroutine started
 * in init replaces it once, using either a fixed default list or a list shaped by the bottom nav
 * item config, depending on a feature check. That same update also records whether the full
 * navigation suite is enabled. View tracking remembers the last layout type it reported, so a
 * repeat of the same type is not sent again.
 */
package navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brand.BrandDrawableIds
import com.privomex.singleactivity.ui.RouteState
import com.renvalio.experiment.fullstack.JetPlusExperienceFeature
import com.renvalio.experiment.fullstack.JetPlusExperienceFeature.BottomNavItemConfigValue.BRAND_PLUS
import com.renvalio.experiment.fullstack.JetPlusExperienceFeature.BottomNavItemConfigValue.JET_PLUS
import com.renvalio.experiment.fullstack.JetPlusExperienceFeature.BottomNavItemConfigValue.REWARDS
import jetplus.JetPlusDrawableIds
import jetplusname.JetPlusNameUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavigationSuiteFeature
import app.pie.PieDrawableIds
import rewards.RewardsStringIds
import text.LocalizedText
import tracking.NavigationTracker
import tracking.NavigationType
import tracking.toTrackingItem
import tracking.toTrackingNavigationType
import tracking.toTrackingRoute

class NavigationComponentsViewModel(
    private val jetPlusExperienceFeature: JetPlusExperienceFeature,
    private val jetPlusNameUseCase: JetPlusNameUseCase,
    private val fullNavigationSuiteFeature: NavigationSuiteFeature,
    private val navigationTracker: NavigationTracker
) : ViewModel() {

    /**
     * Starts out loading and empty so that observers have a value before the init coroutine
     * finishes. The init coroutine replaces this whole value rather than merging into it.
     */
    private val _uiState: MutableStateFlow<NavigationUiState> = MutableStateFlow(
        NavigationUiState(
            items = emptyList(),
            isLoading = true,
            isFullNavigationSuiteEnabled = false
        )
    )

    /**
     * Tracks the last [NavigationType] emitted so we can send a view event when it is different
     * to the current.
     */
    private var lastTrackedNavLayoutType: NavigationType = NavigationType.NONE

    /**
     * Resolved only on first use, which happens only when getRewardsItem takes its JetPlusItem
     * branch; the result is then reused.
     */
    private val jetPlusName: LocalizedText by lazy {
        jetPlusNameUseCase.forPlacement(placement = JetPlusNameUseCase.Placement.BottomNav)
    }

    /**
     * The items and the suite flag are computed in one coroutine and published in a single update
     * with isLoading false, so observers see all three change together.
     */
    init {
        viewModelScope.launch {
            _uiState.update {
                NavigationUiState(
                    items = buildDisplayNavigationItems(),
                    isLoading = false,
                    isFullNavigationSuiteEnabled = fullNavigationSuiteFeature.isFeatureEnabledSafe()
                )
            }
        }
    }

    /**
     * When the feature check is off, the fixed default list is used; when it is on, the list is
     * shaped by the bottom nav item config.
     */
    private suspend fun buildDisplayNavigationItems() =
        if (!jetPlusExperienceFeature.isFeatureEnabledSafe()) {
            default()
        } else {
            jetPlus()
        }

    /**
     * Home with the brand logo, a spacer, rewards with the gift icon and the shared rewards text
     * without brand colours, then a divider.
     */
    private fun default() = listOf(
        DisplayNavigationItem.HomeItem(icon = BrandDrawableIds.iconography_jet_brand_logo),
        DisplayNavigationItem.Spacer(),
        DisplayNavigationItem.RewardsItem(
            icon = PieDrawableIds.ic_pie_benefits_gift,
            text = LocalizedText.of(RewardsStringIds.rewards_shared_rewards),
            useBrandColors = false
        ),
        DisplayNavigationItem.Divider
    )

    /**
     * The brand logo is used only when the primary value is REWARDS and the secondary value is not
     * BRAND_PLUS. For example, REWARDS/JET_PLUS gives the logo, while JET_PLUS/REWARDS gives the
     * house icon.
     */
    private fun getHomeItem(config: JetPlusExperienceFeature.BottomNavItemConfig) =
        DisplayNavigationItem.HomeItem(
            icon = if (config.primaryValue == REWARDS &&
                config.secondaryValue != BRAND_PLUS
            ) {
                BrandDrawableIds.iconography_jet_brand_logo
            } else {
                PieDrawableIds.ic_pie_home_house
            }
        )

    /**
     * BRAND_PLUS in either slot gives a JetPlusItem. Otherwise the primary value picks the icon
     * and the secondary value picks the text, and any value other than REWARDS or JET_PLUS throws.
     * For example, JET_PLUS/REWARDS gives the jet plus icon, the shared rewards text and brand
     * colours.
     */
    private fun getRewardsItem(
        config: JetPlusExperienceFeature.BottomNavItemConfig
    ) = if (
        config.secondaryValue == BRAND_PLUS ||
        config.primaryValue == BRAND_PLUS
    ) {
        DisplayNavigationItem.JetPlusItem(text = jetPlusName)
    } else {
        DisplayNavigationItem.RewardsItem(
            icon = when (config.primaryValue) {
                REWARDS -> PieDrawableIds.ic_pie_benefits_gift
                JET_PLUS -> JetPlusDrawableIds.ic_jet_plus_secondary
                else -> throw IllegalStateException("Shouldn't happen with $config")
            },
            text = when (config.secondaryValue) {
                REWARDS -> LocalizedText.of(RewardsStringIds.rewards_shared_rewards)
                JET_PLUS -> LocalizedText.of(RewardsStringIds.rewards_shared_jet_plus_long)
                else -> throw IllegalStateException("Shouldn't happen with $config")
            },
            useBrandColors = config.primaryValue != REWARDS
        )
    }

    /**
     * The config is fetched once and shared by the home and rewards items so that they agree; the
     * four-slot layout matches default().
     */
    private suspend fun jetPlus(): List<DisplayNavigationItem> {
        val bottomNavItemConfig = jetPlusExperienceFeature.getBottomNavItemConfig()
        return listOf(
            getHomeItem(config = bottomNavItemConfig),
            DisplayNavigationItem.Spacer(),
            getRewardsItem(config = bottomNavItemConfig),
            DisplayNavigationItem.Divider
        )
    }

    val uiState: StateFlow<NavigationUiState>
        get() = _uiState

    /**
     * Launched in viewModelScope so the caller does not wait on the suspending tracker; every
     * selection is reported.
     */
    internal fun trackNavigationSelected(
        navigationType: NavigationType,
        displayNavigationItem: DisplayNavigationItem
    ) {
        viewModelScope.launch {
            navigationTracker.trackSelected(
                navigationType = navigationType.toTrackingNavigationType(),
                item = displayNavigationItem.toTrackingItem()
            )
        }
    }

    /**
     * Reports only with a known destination, a type other than NONE, and a type that differs from
     * the last one sent. For example, types A, A, B send two events. Because the field starts as
     * NONE, the first valid call is always sent.
     */
    internal fun trackNavigationView(navigationType: NavigationType, topLevelDestination: RouteState?) {
        viewModelScope.launch {
            if (topLevelDestination != null && navigationType != NavigationType.NONE) {
                if (lastTrackedNavLayoutType != navigationType) {
                    lastTrackedNavLayoutType = navigationType
                    navigationTracker.trackView(
                        navigationType = navigationType.toTrackingNavigationType(),
                        route = topLevelDestination.toTrackingRoute()
                    )
                }
            }
        }
    }

}
