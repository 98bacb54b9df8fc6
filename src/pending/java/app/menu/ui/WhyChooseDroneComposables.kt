/*
 * Holds composable item lambdas for a lazy list, and each one shows a single string resource
 * through listItem. Each lambda is created once in a private field and returned by a getter, so
 * every access gives the same instance.
 */
package app.menu.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources2.MenuStrings

internal object WhyChooseDroneComposables {
    private val quickItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        listItem(stringResource(MenuStrings.why_choose_drone_quick))
    }
    val quickItem: @Composable LazyItemScope.() -> Unit
        get() = quickItemLambda

    private val funItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        listItem(stringResource(MenuStrings.why_choose_drone_fun))
    }
    val funItem: @Composable LazyItemScope.() -> Unit
        get() = funItemLambda

    private val accurateItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        listItem(stringResource(MenuStrings.why_choose_drone_accurate))
    }
    val accurateItem: @Composable LazyItemScope.() -> Unit
        get() = accurateItemLambda

    private fun noOpFirst() {}
    private fun noOpSecond() {}
    /**
     * Passes two separate no-op function references as the sheet's primary and secondary actions.
     */
    private val actionsLambda: @Composable () -> Unit = @Composable {
        val primary: () -> Unit = ::noOpFirst
        val secondary: () -> Unit = ::noOpSecond
        whyChooseDroneSheet(primary = primary, secondary = secondary)
    }
}
