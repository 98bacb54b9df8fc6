/*
 * Builds the drone safety checks screen and gates its checkout button on how far the user has
 * scrolled. One remembered scroll state drives both the scrollable content column and the bottom
 * bar button. The button is disabled while that state can still scroll forward, and it is enabled
 * once the end of the content is reached. The content is a header, a reminder, a two-by-two grid
 * of illustrated safety items and an info row. The grid helpers size each item from the row it
 * sits in.
 */
package app.menu.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.PieTopAppBar as pieAppBar
import com.privomex.pie.utils.Action
import com.privomex.pie2.utils.applyShadows
import app.theme.AppTheme
import resources2.MenuStrings
import app.pie.PieDrawableIds
import qc.PieImageIds

/**
 * Back navigation and the checkout action both come from the caller. The screen only wires onBack
 * to the top bar's back action and toCheckout to the bottom button, and it keeps no navigation
 * state of its own.
 */
@Composable
fun DroneSafetyChecksScreen(
    onBack: () -> Unit,
    toCheckout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition. The same instance must be passed
    // to verticalScroll below and read by the button; with two separate states the button would
    // never react to the user's scrolling.
    val scrollState = rememberScrollState()
    // The Scaffold places the top bar, the bottom bar and the content, and it hands the content
    // padding values sized to those bars. The content uses only the bottom padding.
    Scaffold(
        modifier = modifier.testTag("DRONE_SAFETY_CHECKS_SCREEN_TEST_TAG"),
        topBar = {
            pieAppBar(
                navigation = TopBarNavigation.BackNavigation(
                    action = Action(
                        label = stringResource(MenuStrings.up_content_description),
                        onClick = { onBack() },
                    )
                ),
                content = TopBarContent.TitleContent.RegularTitle(
                    stringResource(MenuStrings.drone_safety_checks_title)
                ),
                modifier = Modifier,
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .applyShadows(
                        AppTheme.elevation.top +
                        AppTheme.shadows.card,
                    )
                    .background(AppTheme.colors.surface)
                    .padding(AppTheme.spacing.medium.value)
                    .windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                // Reading canScrollForward here ties the button to scroll position, so the bottom
                // bar recomposes as the user scrolls. If all content fits on screen without
                // scrolling, canScrollForward is false from the first frame and the button starts
                // enabled.
                PieButton(
                    label = stringResource(MenuStrings.drone_safety_checks_button_title),
                    onClick = toCheckout,
                    variant = ButtonVariant2.Primary,
                    // Stays disabled until the checks have been scrolled to the end
                    controlState = if (scrollState.canScrollForward) {
                        ControlState.Disabled
                    } else {
                        ControlState.Enabled
                    },
                    widthMode = WidthMode.Fluid,
                )
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(
                        vertical = AppTheme.spacing.large.value,
                        horizontal = AppTheme.spacing.medium.value,
                    )
            ) {
                // The header and the reminder share the same text colour but use different
                // typography, with a medium spacer between each block.
                Text(
                    text = stringResource(MenuStrings.drone_safety_checks_header),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.headline,
                )
                Spacer(modifier = Modifier.size(AppTheme.spacing.medium.value))
                Text(
                    text = stringResource(MenuStrings.drone_safety_checks_reminder),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.size(AppTheme.spacing.medium.value))
                // The grid is laid out inside the same scrolling column, so its height counts
                // toward what must be scrolled before the button enables.
                SafetyItemsGrid()
                // The info row puts an icon beside a column of two paragraphs, padded vertically
                // away from the grid above.
                Row(
                    modifier = Modifier.padding(vertical = AppTheme.spacing.medium.value),
                ) {
                    Box {
                        Icon(
                            painter = painterResource(PieDrawableIds.ic_pie_alert_info_info_circle),
                            contentDescription = "",
                        )
                    }
                    // Horizontal padding separates the text from the icon.
                    Column(
                        modifier = Modifier.padding(horizontal = AppTheme.spacing.small.value)
                    ) {
                        Text(
                            text = stringResource(MenuStrings.drone_safety_checks_reach_out),
                        )
                        Spacer(modifier = Modifier.size(AppTheme.spacing.medium.value))
                        Text(
                            text = stringResource(MenuStrings.drone_safety_checks_share_data),
                        )
                    }
                }
                // Keeps the last content clear of the bottom bar
                Spacer(modifier = Modifier.size(paddingValues.calculateBottomPadding()))
            }
        }
    )
}

/**
 * Lays out four safety items as two rows of two, separated by medium spacers. Each row uses
 * IntrinsicSize.Max, so its height is the tallest item's preferred height. Both items in a row
 * then get that same height even when one caption wraps to more lines.
 */
@Composable
private fun SafetyItemsGrid(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
        ) {
            SafetyItem(
                iconRes = PieImageIds.img_pie_drone_stay_inside_small,
                text = stringResource(MenuStrings.drone_safety_checks_stay_inside)
            )
            Spacer(modifier = Modifier.size(AppTheme.spacing.medium.value))
            SafetyItem(
                iconRes = PieImageIds.img_pie_drone_give_space_small,
                text = stringResource(MenuStrings.drone_safety_checks_keep_clear)
            )
        }

        Spacer(modifier = Modifier.size(AppTheme.spacing.medium.value))

        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
        ) {
            SafetyItem(
                iconRes = PieImageIds.img_pie_drone_do_not_touch_small,
                text = stringResource(MenuStrings.drone_safety_checks_do_not_pull)
            )
            Spacer(modifier = Modifier.size(AppTheme.spacing.medium.value))
            SafetyItem(
                iconRes = PieImageIds.img_pie_drone_do_not_cut_small,
                text = stringResource(MenuStrings.drone_safety_checks_do_not_cut)
            )
        }
    }
}

/**
 * This is a RowScope extension so it can call weight, which only exists inside a Row. With two
 * items and one spacer in a row, weight(1f) on each splits the width left after the spacer
 * equally, giving each item half. It can only be called from inside a Row, as SafetyItemsGrid
 * does.
 */
@Composable
private fun RowScope.SafetyItem(
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.weight(1f),
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "",
                )
                // The weighted spacer takes the height left over after the icon and caption, which
                // pushes the caption to the bottom of the item. Items in the same row then have
                // their captions aligned even if their images differ in height.
                Spacer(modifier = Modifier.weight(1f))
                // Centred text that fills the item width. minLines = 2 reserves two lines even for
                // a one-line caption, so short and long captions occupy the same space.
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = AppTheme.spacing.small.value,
                            horizontal = AppTheme.spacing.extraSmall.value,
                        ),
                    textAlign = TextAlign.Center,
                    minLines = 2,
                    style = AppTheme.typography.caption,
                )
            }
        }
    )
}
