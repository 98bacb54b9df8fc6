package com.privomex.pie2.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

/**
 * Pairs a Material3 scroll behaviour with the type that produced it. The private constructor keeps
 * the two consistent.
 */
@OptIn(ExperimentalMaterial3Api::class)
class AppBarScrollBehavior private constructor(
    val behavior: TopAppBarScrollBehavior,
    val type: ScrollBehaviorType
) {
    companion object {
        /**
         * These factories are composable because the Material3 behaviours remember their state at
         * the call site.
         */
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

        /**
         * Prominent bars always collapse on scroll, whatever the variant. The other modes choose
         * by variant, and pinned is never picked here.
         */
        @Composable
        fun createDefault(mode: AppBarMode, variant: AppBarVariant): AppBarScrollBehavior {
            return when (mode) {
                is AppBarMode.SearchBar,
                is AppBarMode.AppBar.InvisibleAppBar,
                is AppBarMode.AppBar.RegularAppBar -> {
                    when (variant) {
                        AppBarVariant.Filled -> enterAlways()
                        AppBarVariant.Transparent -> exitUntilCollapsed()
                    }
                }

                is AppBarMode.AppBar.ProminentAppBar -> exitUntilCollapsed()
            }
        }
    }

    enum class ScrollBehaviorType { EnterAlways, ExitUntilCollapsed, Pinned }
}
