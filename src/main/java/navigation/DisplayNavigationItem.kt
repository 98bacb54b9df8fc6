/*
 * Each subclass fixes a tab's route state, icon, label and test tag, and the bar, rail or drawer
 * draws them from these fields. None of the subclasses sets hasNotificationDot or badgeText, so
 * both keep their defaults.
 */
package navigation

import androidx.annotation.DrawableRes
import com.privomex.singleactivity.ui.RouteState
import com.renvalio.app.R
import text.LocalizedText

/**
 * One item of the main screen's navigation bar, rail or drawer, and the tab it opens.
 */
sealed class DisplayNavigationItem(
    val routeState: RouteState,
    @DrawableRes val iconRes: Int,
    val label: LocalizedText,
    val testTag: String,
    val hasLargeIcon: Boolean = false,
    val hasNotificationDot: Boolean = false,
    val badgeText: LocalizedText? = null,
) {
    /**
     * Only the icon comes from the caller. Each instance builds its own RouteState.Home().
     */
    class HomeItem(@DrawableRes icon: Int) : DisplayNavigationItem(
        routeState = RouteState.Home(),
        iconRes = icon,
        label = LocalizedText.of(R.string.app_shell_navigation_home),
        testTag = "TAG_NAVIGATION_HOME",
    )

    /**
     * The orders tab.
     */
    class Spacer : DisplayNavigationItem(
        routeState = RouteState.Orders(),
        iconRes = R.drawable.app_shell_ic_navigation_orders,
        label = LocalizedText.of(R.string.app_shell_navigation_orders),
        testTag = "TAG_NAVIGATION_ORDERS",
    )

    /**
     * The icon and label come from the caller. useBrandColors is held here but not read by this
     * class.
     */
    class RewardsItem(
        @DrawableRes icon: Int,
        text: LocalizedText,
        val useBrandColors: Boolean,
    ) : DisplayNavigationItem(
        routeState = RouteState.Rewards(),
        iconRes = icon,
        label = text,
        testTag = "TAG_NAVIGATION_REWARDS",
    )

    /**
     * Shares RewardsItem's route state and test tag, so a lookup by "TAG_NAVIGATION_REWARDS"
     * matches either one. It differs by its fixed plus icon, drawn large.
     */
    class JetPlusItem(text: LocalizedText) : DisplayNavigationItem(
        routeState = RouteState.Rewards(),
        iconRes = R.drawable.app_shell_ic_navigation_plus,
        label = text,
        testTag = "TAG_NAVIGATION_REWARDS",
        hasLargeIcon = true,
    )

    /**
     * The account (settings) tab.
     */
    data object Divider : DisplayNavigationItem(
        routeState = RouteState.Settings(),
        iconRes = R.drawable.app_shell_ic_navigation_account,
        label = LocalizedText.of(R.string.app_shell_navigation_account),
        testTag = "TAG_NAVIGATION_ACCOUNT",
    )
}
