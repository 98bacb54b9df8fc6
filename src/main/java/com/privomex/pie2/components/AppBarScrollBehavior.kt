/*
 * Pairs a Material 3 top app bar scroll behavior with a tag naming which kind it is. The private
 * constructor leaves the composable factories as the only way to build one. Each factory must run
 * during composition, because the TopAppBarDefaults calls it wraps remember their state.
 * createDefault picks one of the factories from the bar's mode and variant.
 */
package com.privomex.pie2.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
class AppBarScrollBehavior private constructor(
    val behavior: TopAppBarScrollBehavior,
    val type: ScrollBehaviorType
) {
    companion object {
        @Composable
        fun enterAlways(): AppBarScrollBehavior {
            return AppBarScrollBehavior(
                behavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
                type = ScrollBehaviorType.EnterAlways
            )
        }

        @Composable
        fun exitUntilCollapsed(): AppBarScrollBehavior {
            return AppBarScrollBehavior(
                behavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
                type = ScrollBehaviorType.ExitUntilCollapsed
            )
        }

        @Composable
        fun pinned(): AppBarScrollBehavior {
            return AppBarScrollBehavior(
                behavior = TopAppBarDefaults.pinnedScrollBehavior(),
                type = ScrollBehaviorType.Pinned
            )
        }

        @Composable
        fun createDefault(mode: TopBarComponent, variant: AppBarVariant): AppBarScrollBehavior {
            // Search, invisible and regular bars follow the variant: Filled reappears on any
            // upward scroll, and Transparent collapses first. A prominent bar always collapses,
            // whatever the variant, and pinned is never picked here.
            return when (mode) {
                is TopBarComponent.SearchBar,
                is TopBarComponent.AppBar.InvisibleAppBar,
                is TopBarComponent.AppBar.RegularAppBar -> {
                    when (variant) {
                        AppBarVariant.Filled -> enterAlways()
                        AppBarVariant.Transparent -> exitUntilCollapsed()
                    }
                }

                is TopBarComponent.AppBar.ProminentAppBar -> exitUntilCollapsed()
            }
        }
    }

    /**
     * Mirrors which factory built the instance.
     */
    enum class ScrollBehaviorType { EnterAlways, ExitUntilCollapsed, Pinned }
}
