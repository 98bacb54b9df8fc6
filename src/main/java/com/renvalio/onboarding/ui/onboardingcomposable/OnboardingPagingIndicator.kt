/*
 * Draws a full-width onboarding footer whose background color animates with the route and
 * wide-screen flag, optionally over a row of page dots. OnboardingPagingIndicator picks the footer
 * color and spoken text, then builds one IndicatorItem per page from the current page, route and
 * size settings. Each IndicatorItem animates its own fill to show whether it is the active dot.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvalio.onboarding.R
import theme.AppTheme

/**
 * currentPageNumber is zero-based and compared directly with each dot's index; indicatorHeight
 * defaults to indicatorWidth, so the default dot is an 8 dp circle.
 */
@Composable
fun OnboardingPagingIndicator(
    showAdvancedPageIndicator: Boolean,
    currentPageNumber: Int,
    currentRoute: String,
    pageCount: Int,
    modifier: Modifier = Modifier,
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    dashSpacing: Dp = 16.dp,
    indicatorShape: Shape = CircleShape,
    newWideScreensEnabled: Boolean = false
) {

    // newWideScreensEnabled wins over the route; otherwise only "ltkwymigration" gets the
    // secondary background, and every other route gets the primary one, with changes fading over
    // 300 ms.
    val indicatorColor by animateColorAsState(
        targetValue = when {
            newWideScreensEnabled -> AppTheme.colors.backgroundSecondary
            currentRoute == "welcome" -> AppTheme.colors.backgroundPrimary
            currentRoute == "ltkwymigration" -> AppTheme.colors.backgroundSecondary
            else -> AppTheme.colors.backgroundPrimary
        },
        animationSpec = tween(
            durationMillis = 300
        ),
        label = "backgroundColorAnim"
    )
    // The page is shifted to one-based for the spoken text, so currentPageNumber 2 with pageCount
    // 5 passes 3 and 5 as format arguments.
    val welcomeIndicatorDescription = stringResource(
        R.string.onboarding_welcome_indicator_description,
        currentPageNumber + 1,
        pageCount
    )

    val baseModifier = modifier
        .fillMaxWidth()
        .background(indicatorColor)
        .testTag("TAG_INDICATOR")
    // The page description is only announced when the page dots are shown
    val dashModifier = if (showAdvancedPageIndicator) {
        baseModifier.semantics {
            contentDescription = welcomeIndicatorDescription
        }
    } else {
        baseModifier
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = dashModifier
    ) {
        if (showAdvancedPageIndicator) {
            // The index list is rebuilt only when pageCount changes; pageCount 4 gives [0, 1, 2,
            // 3], while zero or a negative count gives an empty list and no dots.
            val pageNumbers by remember(pageCount) { mutableStateOf((0 until pageCount).toList()) }
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(dashSpacing),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(16.dp)
                    .testTag("TAG_INDICATOR_ITEMS")
            ) {
                // The item equals its index, so only the index is used; every dot gets a 1 dp
                // border in the active color, so inactive dots still show as outlined rings.
                itemsIndexed(pageNumbers) { pageIndex: Int, _: Int ->
                    IndicatorItem(
                        currentPageNumber,
                        pageIndex,
                        currentRoute,
                        indicatorShape,
                        Modifier
                            .size(indicatorWidth, indicatorHeight)
                            .border(BorderStroke(1.dp, AppTheme.colors.indicatorActive), indicatorShape),
                        newWideScreensEnabled
                    )
                }
            }
        }

        // This sits outside the if, so the footer always reserves the navigation bar height at its
        // bottom, painted in the animated background color.
        Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars).fillMaxWidth())
    }
}

@Composable
private fun IndicatorItem(
    currentPageNumber: Int,
    pageIndex: Int,
    currentRoute: String,
    indicatorShape: Shape,
    modifier: Modifier = Modifier,
    newWideScreensEnabled: Boolean = false
) {
    // The current page takes the active color before the wide-screen flag or route is checked;
    // other dots get the secondary color on wide screens and the primary color otherwise.
    val itemBackgroundColor by animateColorAsState(
        targetValue = when {
            currentPageNumber == pageIndex -> AppTheme.colors.indicatorActive
            newWideScreensEnabled -> AppTheme.colors.backgroundSecondary
            currentRoute == "welcome" -> AppTheme.colors.backgroundPrimary
            else -> AppTheme.colors.backgroundPrimary
        },
        animationSpec = tween(
            durationMillis = 300
        ),
        label = "indicatorColorAnim"
    )

    // Each dot gets its own tag, so pageIndex 3 yields "TAG_INDICATOR_SINGLE_ITEM3".
    val singleItemTag by remember(pageIndex) { mutableStateOf("TAG_INDICATOR_SINGLE_ITEM$pageIndex") }

    // The fill is drawn in indicatorShape, the same shape the caller's border uses, so fill and
    // outline line up.
    Box(
        modifier = modifier
            .background(itemBackgroundColor, indicatorShape)
            .testTag(singleItemTag)
    )
}
