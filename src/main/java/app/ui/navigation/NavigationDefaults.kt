/*
 * Maps theme colors onto Material 3 navigation components. Each color getter is composable and
 * reads ThemeValues.colors on every access, so callers get the current theme's value and must read
 * these from composition. The three item-color getters pass those colors through the library's
 * defaults builders, giving bar, drawer and rail items one shared scheme in which unselected icons
 * and text use the plain content color.
 */
package app.ui.navigation

import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.NavigationRailItemColors
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

internal object NavigationDefaults {

    /**
     * Bar and rail items do not use this; drawer items use it only as their badge color.
     */
    val navigationContainerColor: Color
        @Composable
        get() = ThemeValues.colors.navigationContainer

    val navigationContentColor: Color
        @Composable
        get() = ThemeValues.colors.navigationContent

    val navigationSelectedIconColor: Color
        @Composable
        get() = ThemeValues.colors.navigationSelectedIcon

    val navigationSelectedTextColor: Color
        @Composable
        get() = ThemeValues.colors.navigationSelectedText

    val navigationIndicatorColor: Color
        @Composable
        get() = ThemeValues.colors.navigationIndicator

    /**
     * Only drawer items use this; bar and rail items mark selection with navigationIndicatorColor
     * instead.
     */
    val navigationSelectedContainerColor: Color
        @Composable
        get() = ThemeValues.colors.navigationSelectedContainer

    // Badges
    val badgeContentColor: Color
        @Composable
        get() = ThemeValues.colors.badgeContent

    val badgeContainerColor: Color
        @Composable
        get() = ThemeValues.colors.badgeContainer

    /**
     * The rail getter below repeats these five mappings, so the two stay alike only if both are
     * edited together.
     */
    val navigationBarItemColors: NavigationBarItemColors
        @Composable
        get() = NavigationBarItemDefaults.colors(
            selectedIconColor = navigationSelectedIconColor,
            selectedTextColor = navigationSelectedTextColor,
            indicatorColor = navigationIndicatorColor,
            unselectedIconColor = navigationContentColor,
            unselectedTextColor = navigationContentColor
        )

    /**
     * Both badge colors are the navigation container color, so a badge looks the same whether its
     * item is selected or not.
     */
    val navigationDrawerItemColors: NavigationDrawerItemColors
        @Composable
        get() = NavigationDrawerItemDefaults.colors(
            selectedContainerColor = navigationSelectedContainerColor,
            selectedIconColor = navigationSelectedIconColor,
            unselectedIconColor = navigationContentColor,
            selectedTextColor = navigationSelectedTextColor,
            unselectedTextColor = navigationContentColor,
            selectedBadgeColor = navigationContainerColor,
            unselectedBadgeColor = navigationContainerColor
        )

    val navigationRailItemColors: NavigationRailItemColors
        @Composable
        get() = NavigationRailItemDefaults.colors(
            selectedIconColor = navigationSelectedIconColor,
            selectedTextColor = navigationSelectedTextColor,
            indicatorColor = navigationIndicatorColor,
            unselectedIconColor = navigationContentColor,
            unselectedTextColor = navigationContentColor
        )
}
